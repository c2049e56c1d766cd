/*
 * Renders one of eight chart views of logged feelings, food, activity, stool and vitals, chosen by
 * an integer passed in the fragment's arguments. The host ChartsActivity supplies the log lists;
 * refresh dispatches on the chart type to a draw method. Each draw method aggregates the logs,
 * fills the line chart or one or two bar charts in the binding, and writes a text summary into the
 * info view. Before filling anything, each draw method calls one of the show helpers or noData,
 * which decide which charts and captions are visible. The correlation views link a food or
 * activity entry to feelings through feelingsFor, and most bar colours come from barColors. The
 * binding exists only between onCreateView and onDestroyView, so drawing is guarded on it.
 */
package org.fenrevan.feelgram.ui

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.roundToInt
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.FragmentChartBinding
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.utils.scoreEmoji
import org.fenrevan.feelgram.utils.toDateOnly

/**
 * Holds no log data of its own. Every draw reads the lists held by the host activity at that
 * moment, so calling refresh again redraws from whatever the activity currently holds.
 */
class ChartFragment : Fragment() {

    companion object {
        /**
         * Stores the chart type under the "type" key that onCreate reads back. Types 0 to 7 select
         * a drawing in refresh; any other value draws nothing.
         */
        fun newInstance(type: Int) = ChartFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }

        /** Min-max normalize a list of (dayIndex, value) pairs into 0–5 Entries. */
        private fun normalizeEntries(raw: List<Pair<Int, Float>>): List<Entry> {
            // raw must be non-empty, because minOf and maxOf throw on an empty list; addSeries
            // returns early before reaching here in that case. Example: values 60, 70 and 80 give
            // lo 60 and hi 80, so they map to 0, 2.5 and 5.
            val lo = raw.minOf { it.second }
            val hi = raw.maxOf { it.second }
            // A flat series has no range to scale, so it is drawn at a fixed height.
            val norm: (Float) -> Float = if (hi == lo) { _ -> 2.5f } else { v -> (v - lo) / (hi - lo) * 5f }
            // The x of each pair is kept as given. A reading with no value for this series
            // therefore leaves a gap on the x axis instead of shifting later points to the left.
            return raw.map { (x, y) -> Entry(x.toFloat(), norm(y)) }
        }

        /**
         * Builds one styled, normalized line for the vitals chart and appends it to sets. An empty
         * rawPairs adds nothing, so an empty sets afterwards tells the caller that no series had
         * data. The fragment is passed in only to reach its context for the circle hole colour,
         * because the companion has no instance.
         */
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
            if (rawPairs.isEmpty()) return
            val ds = LineDataSet(normalizeEntries(rawPairs), label).apply {
                this.color               = color
                setCircleColor(color)
                setCircleHoleColor(fragment.requireContext().getColor(R.color.bg_black))
                this.lineWidth           = lineWidth
                this.circleRadius        = circleRadius
                // A circleRadius of 0 turns point markers off and leaves a plain line, as the
                // sleep series uses.
                setDrawCircles(circleRadius > 0f)
                setDrawValues(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }
            // The dash pattern is applied both to the drawn line and to its legend form, so the
            // legend sample matches the series.
            if (dashLen > 0f) {
                ds.enableDashedLine(dashLen, dashGap, 0f)
                ds.formLineDashEffect = DashPathEffect(floatArrayOf(dashLen, dashGap), 0f)
            }
            ds.formLineWidth = lineWidth
            sets.add(ds)
        }

        /**
         * Maps each short bucket label used in drawQualityFactors to an intensity string and a
         * duration split at 30 minutes: 29 minutes falls in the <30 bucket and exactly 30 in ≥30.
         * Intensity must match exactly, so any other intensity text, or an unknown label, matches
         * no bucket.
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

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentChartBinding? = null
    /**
     * Throws while _binding is null, so every drawing path must first pass the check in refresh.
     */
    private val binding get() = _binding!!
    /**
     * Selects the drawing in refresh; it is set once from the arguments in onCreate.
     */
    private var chartType = 0

    /**
     * Palette used by position. Index 0 doubles as the neutral bar colour and the value text
     * colour. Index 4 is shared by the trend line, the calorie line and the overview's left-axis
     * labels.
     */
    private val SERIES = listOf(
        Color.parseColor("#FF1744"),
        Color.parseColor("#40C4FF"),
        Color.parseColor("#69F0AE"),
        Color.parseColor("#E040FB"),
        Color.parseColor("#FFAB00")
    )

    /**
     * Line colours for the overview's food-quality and activity-quality extra lines.
     */
    private val QUALITY_GREEN = Color.parseColor("#00E676")
    private val QUALITY_CYAN = Color.parseColor("#00E5FF")
    /**
     * Line colours for the stool consistency line and the dashed stool frequency line; the
     * frequency colour is also used for the optimal limit line.
     */
    private val STOOL_CONSIST = Color.parseColor("#FFD740")
    private val STOOL_FREQ    = Color.parseColor("#40C4FF")

    /**
     * Tag sets used for scoring. A meal's food-quality value counts tags in POS_TAGS as +1 and
     * tags in NEG_TAGS as −1, and the Quality Factors bars take their base colour from the set a
     * tag belongs to. Membership is checked case-sensitively.
     */
    private val POS_TAGS = setOf("Organic","Raw","Fermented","Heirloom")
    private val NEG_TAGS = setOf("Highly Processed","Processed","Contains HFCS","Contains MSG",
        "Contains Nitrates","Artificial Dyes","GMO","Preservatives","Heated","Pasteurized")
    /**
     * Short x-axis labels for long tag names in the Quality Factors chart; tags without an entry
     * are shown in full.
     */
    private val TAG_SHORT = mapOf(
        "Highly Processed" to "Hi.Proc.", "Contains HFCS" to "HFCS",
        "Contains MSG" to "MSG", "Contains Nitrates" to "Nitrates",
        "Artificial Dyes" to "Art.Dyes", "Preservatives" to "Preserv.",
        "Pasteurized" to "Pasteur.", "Fermented" to "Ferment."
    )

    /**
     * When no feeling is explicitly tied to a food entry, feelings within this distance before or
     * after it count as linked: 2 × 3,600,000 ms = 7,200,000 ms.
     */
    private val FOOD_WINDOW_MS: Long = ( 2L * 3_600_000L)  // 2hr
    /**
     * Same fallback window for activities: 4 × 3,600,000 ms = 14,400,000 ms.
     */
    private val ACTIVITY_WINDOW_MS: Long = ( 4L * 3_600_000L)  // 4hr

    /**
     * Averages built from 1 or 2 samples are dimmed in bar charts and marked low in the text.
     */
    private val LOW_N_THRESHOLD = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0, the overview.
        chartType = arguments?.getInt("type") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Common styling is applied once per view here; the draw methods only change data, bounds
        // and visibility on top of it.
        applyChartStyle(binding.barChart)
        applyChartStyle(binding.barChart2)
        applyLineStyle(binding.lineChart)
        // The second bar chart and both chart captions start hidden; only the stool and dual-bar
        // layouts turn them on.
        binding.barChart2.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        refresh()
    }

    fun refresh() {
        // Draws nothing when hosted by another activity or when no view exists, before
        // onCreateView or after onDestroyView. This keeps the binding getter from being read while
        // it is null.
        val act = activity as? ChartsActivity ?: return
        if (!isAdded || _binding == null) return
        // Values outside 0..7 match no branch and leave the views as they are.
        when (chartType) {
            0 -> drawOverview(act)
            1 -> drawFoodVsFeeling(act)
            2 -> drawActivityVsFeeling(act)
            3 -> drawTimeline(act)
            4 -> drawVitals(act)
            5 -> drawCookMethod(act)
            6 -> drawStool(act)
            7 -> drawQualityFactors(act)
        }
    }

    // ── View mode ─────────────────────────────────────────────────────────────
    private fun drawOverview(act: ChartsActivity) {
        // Plots per-day averages of the four feeling scores plus a trailing trend on a fixed
        // scale, adds optional food-quality, activity and calorie lines, and writes period
        // averages, a half-over-half trend and food-tag counts. Feelings are sorted by time first,
        // so feelings.last() below is the latest entry.
        val feelings = act.feelingLogs.sortedBy { it.timestamp }
        // Two entries are required, but both may fall on the same date; byDay then holds a single
        // day, which the trend calculation below handles.
        if (feelings.size < 2) {
            binding.tvChartInfo.text = "Need at least 2 feeling entries to show the overview.\nLog food / activity, then record how you feel."
            binding.barChart.visibility  = View.GONE
            binding.lineChart.visibility = View.GONE
            binding.tvChart1Label.visibility = View.GONE
            return
        }

        showLine()
        // Days are keyed by the toDateOnly string and sorted by that key. A day's position in this
        // list is its x value for every series, including the food, activity and calorie lines.
        val byDay  = feelings.groupBy { it.timestamp.toDateOnly() }.entries.sortedBy { it.key }
        val labels = byDay.map { it.key }

        // ── Feeling series ────────────────────────────────────────────────────
        val rawOverall = byDay.map { (_, logs) ->
            logs.map { it.overallScore.toFloat() }.average().toFloat() }
        // Each day's value is the plain mean of that day's entries for one score. For example,
        // overall scores 3 and 5 on one day give 4.
        val rawEnergy  = byDay.map { (_, logs) ->
            logs.map { it.energyLevel.toFloat() }.average().toFloat() }
        val rawDigest  = byDay.map { (_, logs) ->
            logs.map { it.digestiveComfort.toFloat() }.average().toFloat() }
        val rawClarity = byDay.map { (_, logs) ->
            logs.map { it.mentalClarity.toFloat() }.average().toFloat() }

        // 3-point trend: trailing moving average over the current and two previous days
        val rawTrend = rawOverall.mapIndexed { i, _ ->
            val from = maxOf(0, i - 2)
            // The window is clamped at the start, so the first day averages only itself and the
            // second averages two days. Example: daily overall values 3, 4, 5, 2 give a trend of
            // 3, 3.5, 4, 3.67.
            rawOverall.subList(from, i + 1).average().toFloat()
        }

        // ── Food quality ──────────────────────────────────────────────────────
        val foodTagged    = act.foodLogs.filter { it.processingTags.isNotEmpty() }
        // Only meals with at least one processing tag take part, so a day with only untagged meals
        // has no food-quality point.
        val foodByDay     = foodTagged.groupBy { it.timestamp.toDateOnly() }
        // A meal scores (positive tags − negative tags) / all tags, which ranges from −1 to 1; the
        // day's value is the mean over its meals. Tags in neither set still count in the
        // denominator. Example: "Organic, Processed, Raw" gives (2 − 1) / 3 ≈ 0.33.
        val foodQualByDay = foodByDay.mapValues { (_, meals) ->
            meals.map { meal ->
                val tags = meal.processingTags.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                // tags can be empty here when processingTags holds only commas or spaces; such a
                // meal scores 0.
                if (tags.isEmpty()) 0f
                else (tags.count { it in POS_TAGS } - tags.count { it in NEG_TAGS }).toFloat() / tags.size
            }.average().toFloat()
        }
        // Points exist only for days that also have feelings, because x positions come from
        // labels. The −1..1 score is mapped to 0..5, so 0.33 becomes (1.33 / 2) × 5 ≈ 3.33, and −1
        // becomes 0.
        val foodQualEntries = labels.mapIndexedNotNull { i, d ->
            foodQualByDay[d]?.let { Entry(i.toFloat(), ((it + 1f) / 2f) * 5f) }
        }

        // ── Activity intensity (exclude stool) ────────────────────────────────
        val actByDay     = act.activityLogs
            .filter { it.activityType != "\uD83D\uDEBD Stool" }
            .groupBy { it.timestamp.toDateOnly() }
        // Each activity contributes duration × weight, with Intense 3, Moderate 2 and any other
        // intensity 1. Example: 30 minutes Intense plus 20 minutes Light gives 90 + 20 = 110 for
        // that day.
        val actQualByDay = actByDay.mapValues { (_, acts) ->
            acts.sumOf { a ->
                val w = when(a.intensity) { "Intense" -> 3; "Moderate" -> 2; else -> 1 }
                a.durationMinutes * w
            }
        }
        // As with the food line, only days that appear in labels are kept.
        val actQualPairs = labels.mapIndexedNotNull { i, d -> actQualByDay[d]?.let { Pair(i, it.toFloat()) } }
        val actQualEntries = if (actQualPairs.isEmpty()) emptyList() else {
            val minA = actQualPairs.minOf { it.second }
            val maxA = actQualPairs.maxOf { it.second }
            // Days are min-max scaled to 0..5 across the plotted days. When all days are equal,
            // span falls back to 1 and every point sits at 0 instead of dividing by zero. Example:
            // 40, 110 and 180 give 0, 2.5 and 5.
            val span = (maxA - minA).takeIf { it > 0f } ?: 1f
            actQualPairs.map { (i, raw) -> Entry(i.toFloat(), ((raw - minA) / span) * 5f) }
        }

        // ── Calories normalized (1–5) — only meals with kcal > 0 ─────────────
        val calFoods  = act.foodLogs.filter { (it.calories ?: 0) > 0 }
        // Meals with null or zero calories are left out; each day sums the rest.
        val calByDay  = calFoods.groupBy { it.timestamp.toDateOnly() }
            .mapValues { (_, meals) -> meals.sumOf { it.calories ?: 0 }.toFloat() }
        val calPairs  = labels.mapIndexedNotNull { i, d -> calByDay[d]?.let { Pair(i, it) } }
        // Fewer than two calorie days give no line. Otherwise each day is scaled against the
        // largest day into 1..5: with a 2,000 kcal maximum, a 1,000 kcal day plots at 1 + 0.5 × 4
        // = 3. coerceAtLeast keeps the divisor at 1 or more.
        val calEntries = if (calPairs.size < 2) emptyList() else {
            val maxCal = calPairs.maxOf { it.second }.coerceAtLeast(1f)
            calPairs.map { (i, raw) -> Entry(i.toFloat(), 1f + (raw / maxCal) * 4f) }
        }

        // ── Build datasets — each with its own style config ───────────────────
        // data class: color, lineWidth, circleRadius, dashLen, dashGap
        data class Meta(val label: String, val color: Int,
                        val lineWidth: Float, val circleRadius: Float,
                        val dashLen: Float = 0f, val dashGap: Float = 0f)

        // The order of meta must match seriesData below, because the two are paired by index.
        val meta = listOf(
            Meta("Overall",   SERIES[0], lineWidth = 2.4f, circleRadius = 4f),
            Meta("Energy",    SERIES[1], lineWidth = 2.0f, circleRadius = 3f, dashLen = 10f, dashGap = 5f),
            Meta("Digestive", SERIES[2], lineWidth = 2.0f, circleRadius = 3f, dashLen = 5f,  dashGap = 5f),
            Meta("Clarity",   SERIES[3], lineWidth = 2.0f, circleRadius = 3f, dashLen = 15f, dashGap = 5f),
            Meta("Trend 3pt", SERIES[4], lineWidth = 2.8f, circleRadius = 0f),  // no dots — thick smooth line
        )
        val seriesData = listOf(rawOverall, rawEnergy, rawDigest, rawClarity, rawTrend)
        val dataSets = mutableListOf<LineDataSet>()

        // The five feeling series are plotted unscaled, so they share the fixed axis bounds set
        // further down.
        meta.forEachIndexed { idx, m ->
            val entries = seriesData[idx].mapIndexed { i, v -> Entry(i.toFloat(), v) }
            dataSets.add(
                LineDataSet(entries, m.label).apply {
                    color                      = m.color
                    setCircleColor(m.color)
                    setCircleHoleColor(requireContext().getColor(R.color.bg_black))
                    lineWidth                  = m.lineWidth
                    circleRadius               = m.circleRadius
                    setDrawCircles(m.circleRadius > 0f)
                    setDrawValues(false)
                    mode                       = LineDataSet.Mode.CUBIC_BEZIER
                    if (m.dashLen > 0f) { enableDashedLine(m.dashLen, m.dashGap, 0f)
                        this.formLineDashEffect = DashPathEffect(floatArrayOf(m.dashLen, m.dashGap), 0f) }
                    // Legend line width follows the data line width
                    formLineWidth              = m.lineWidth
                }
            )
        }
        // Extra lines, drawn only when they have at least 2 points
        if (foodQualEntries.size >= 2) {
            // Each extra line is added only when it has two or more points, and the summary text
            // repeats the same checks when it lists the extra lines.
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
        // The legend label carries the raw maximum so the normalized line can be read back: a
        // point at 3 with a maximum of 2,000 means 1,000 kcal. Unlike the other lines, this one is
        // drawn with straight segments.
        if (calEntries.size >= 2) {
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
        // LineData keeps the list order, so the legend shows the five feeling series first, then
        // whichever extra lines passed their checks.
        chart.data = LineData(dataSets)
        // IndexAxisValueFormatter turns x index i into labels[i], which is why every series takes
        // its day positions from the same list.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        // ── Fixed scale around the 1–5 score range ──────────────────────────
        chart.axisLeft.apply {
            // The bounds are fixed rather than fitted to the data, so overview charts for
            // different periods share one vertical scale.
            axisMinimum = 0.8f
            axisMaximum = 5.4f
            setDrawLabels(true)
            textColor   = SERIES[4]
            textSize    = 10f
            // Forcing exactly 5 labels spreads them evenly between the fixed bounds.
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
        // animateX replays the left-to-right draw on each refresh; invalidate requests the redraw
        // with the new data.
        chart.animateX(800)
        chart.invalidate()

        // ── Info panel ────────────────────────────────────────────────────────
        val latest        = feelings.last()
        val foods         = act.foodLogs
        val totalFoodEntries = foods.size

        // Compares the mean of the first half of the daily values with the mean of the rest; for
        // an odd count, the middle day goes to the second half. Example: 5 days give midpt 2, so
        // days 1–2 are compared with days 3–5. With a single day, midpt is 0, take uses 1 and drop
        // uses 0, so both halves are that day and the delta is 0.
        val midpt        = rawOverall.size / 2
        val firstHalfAvg = rawOverall.take(midpt.coerceAtLeast(1)).average()
        val secondHalfAvg = rawOverall.drop(midpt).average()
        val trendDelta   = secondHalfAvg - firstHalfAvg
        // A change of more than 0.25 points either way is reported as improving or declining. For
        // example, 3.2 to 3.6 is +0.4, which reads as improving.
        val trendLabel   = when {
            trendDelta >  0.25 -> "\u2191 improving (${ "%+.1f".format(trendDelta)})"
            trendDelta < -0.25 -> "\u2193 declining (${ "%+.1f".format(trendDelta)})"
            else               -> "\u2192 stable (${ "%+.1f".format(trendDelta)})"
        }

        // Tag counts over all food entries
        fun tc(tag: String) = tagCount(foods, tag)

        // calLogged keeps zero-calorie values, so its size counts meals with any calorie value.
        // daysWithCal counts only days with a meal above zero, across all food logs and not only
        // days with feelings.
        val calLogged      = foods.mapNotNull { it.calories }
        val totalCal       = calLogged.sum()
        val daysWithCal    = calByDay.size

        // Overview summary text
        binding.tvChartInfo.text = buildString {
            // The entry count is raw feeling entries, while the day count is distinct dates, which
            // are the points on the chart.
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
            // Period averages are means of the daily means, so a day with many entries weighs the
            // same as a day with one. The emoji follows the latest single entry, not the average.
            append("  \u25CF Overall Feel   ${"%.1f".format(rawOverall.average())}/5  ${latest.overallScore.scoreEmoji()}\n")
            append("  \u25CF Energy         ${"%.1f".format(rawEnergy.average())}/5\n")
            append("  \u25CF Digestive      ${"%.1f".format(rawDigest.average())}/5\n")
            append("  \u25CF Mental Clarity ${"%.1f".format(rawClarity.average())}/5\n")
            append("  Trend:           $trendLabel\n")
            append("  Latest mood: ${latest.mood}\n")

            if (calLogged.isNotEmpty()) {
                append("\n")
                append("  CALORIE INTAKE  (${calLogged.size} of $totalFoodEntries meals logged):\n")
                append("  \u25CF Total:     $totalCal kcal\n")
                // All logged calorie values can be zero, which leaves daysWithCal at 0; this check
                // avoids dividing by it.
                if (daysWithCal > 0)
                    append("  \u25CF Avg/day:   ${"%.0f".format(totalCal.toFloat() / daysWithCal)} kcal ($daysWithCal days)\n")
            }

            if (totalFoodEntries > 0) {
                append("\n")
                append("  FOOD INTAKE FACTORS  ($totalFoodEntries food entries):\n")

                // Tag counts are per food entry, so a meal that lists the same tag twice counts
                // once. Only tags with a count above zero are listed.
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

    // Number of food logs whose comma-separated processing tags contain the given tag (case-insensitive)
    private fun tagCount(foods: List<FoodLog>, tag: String): Int =
        foods.count { f -> f.processingTags.split(",").any { it.trim().equals(tag, ignoreCase = true) } }

    // ── Food vs Feeling score ─────────────────────────────────────────────
    private fun drawFoodVsFeeling(act: ChartsActivity) {
        // Ranks food types by the average overall score of feelings linked to meals containing
        // them, shown as bars plus a text list.
        val feelings  = act.feelingLogs
        val foods     = act.foodLogs
        val scoreMap  = mutableMapOf<String, MutableList<Float>>()
        for (food in foods) {
            // The fallback uses FOOD_WINDOW_MS, so feelings up to two hours before or after the
            // meal count when none is linked directly.
            val linked = feelingsFor(feelings, food.id, "food", food.timestamp, FOOD_WINDOW_MS)
            if (linked.isEmpty()) continue
            // All linked feelings of one meal collapse to one mean, so n below counts meals, not
            // feelings. Example: a meal "rice, beans" with linked scores 3 and 5 adds 4 to both
            // rice and beans.
            val scores = linked.map { it.overallScore }.average().toFloat()
            food.foodType.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { shortName ->
                scoreMap.getOrPut(shortName) { mutableListOf() }.add(scores)
            }
        }
        // No meal had a linked feeling, so the charts are hidden and only the message shows.
        if (scoreMap.isEmpty()) { noData("No linked food + feeling data yet.\nLog food, then log how you feel."); return }

        showBar()
        // Sorted by highest average first, so best is the first entry and worst the last; with a
        // single type, both name the same one.
        val sorted  = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels  = sorted.map { it.key }
        val sizes   = sorted.map { it.value.size }
        val entries = sorted.mapIndexed { i, e -> BarEntry(i.toFloat(), e.value.average().toFloat()) }
        // sizes is passed so that types seen in fewer than LOW_N_THRESHOLD meals get dimmed bars.
        val colors  = barColors(entries, sizes)

        binding.barChart.apply {
            data = BarData(BarDataSet(entries, "Avg Feeling (1-5)").apply {
                setColors(colors); valueTextColor = SERIES[0]; valueTextSize = 10f
            }).apply { barWidth = 0.6f }
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            description.text     = "Food Type vs Avg Feeling"
            invalidate()
        }

        val best = sorted.firstOrNull(); val worst = sorted.lastOrNull()
        binding.tvChartInfo.text = buildString {
            appendLine("FOOD vs FEELING  ·  correlation window ±2h  ·  * n<3 dimmed")
            if (best  != null) appendLine("  Best for you:   ${best.key} (avg ${"%.1f".format(best.value.average())})")
            if (worst != null) appendLine("  Most difficult: ${worst.key} (avg ${"%.1f".format(worst.value.average())})")
            appendLine()
            sorted.forEach { (k, v) ->
                val avg   = v.average()
                // Averages of 4 or more point up, 2 or less point down, and anything between is
                // flat; these match the bar colour cut-offs.
                val arrow = when { avg >= 4 -> "↑"; avg <= 2 -> "↓"; else -> "→" }
                // Marks the same low-sample entries that are dimmed in the chart.
                val conf  = if (v.size < LOW_N_THRESHOLD) " *low" else ""
                appendLine("  $arrow $k: ${"%.1f".format(avg)}/5  n=${v.size}$conf")
            }
        }
    }

    /**
     * Same ranking as the food view, but keyed by activity type, linked with the four-hour window,
     * and leaving out the stool activity type.
     */
    private fun drawActivityVsFeeling(act: ChartsActivity) {
        val feelings   = act.feelingLogs
        val activities = act.activityLogs.filter { it.activityType != "\uD83D\uDEBD Stool" }

        val scoreMap = mutableMapOf<String, MutableList<Float>>()
        activities.forEach { activity ->
            val linked = feelingsFor(feelings, activity.id, "activity", activity.timestamp, ACTIVITY_WINDOW_MS)
            // Every linked feeling adds its own score, so here n counts feelings. An activity with
            // no linked feelings adds nothing, and its type may not appear at all.
            linked.forEach { f ->
                scoreMap.getOrPut(activity.activityType) { mutableListOf() }.add(f.overallScore.toFloat())
            }
        }

        if (scoreMap.isEmpty()) {
            noData("No linked activity + feeling data yet.\nLog activity, then log how you feel.")
            return
        }

        showBar()

        val sorted      = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels      = sorted.map { it.key }
        val sampleSizes = sorted.map { it.value.size }
        // Bar i takes the i-th sorted type, so labels, sampleSizes and colours line up by index.
        val entries     = sorted.mapIndexed { i, e ->
            BarEntry(i.toFloat(), e.value.average().toFloat())
        }

        // One colour per bar, based on its value and sample size
        val colors = barColors(entries, sampleSizes)

        binding.barChart.data = BarData(
            BarDataSet(entries, "Avg Feeling Score").apply {
                setColors(colors)
                valueTextColor = SERIES[0]
                valueTextSize  = 10f
            }
        ).apply { barWidth = 0.6f }
        binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        binding.barChart.description.text     = "Activity vs Avg Feeling"
        binding.barChart.invalidate()

        val best  = sorted.firstOrNull()
        val worst = sorted.lastOrNull()

        // Summary: best and worst activity, then each activity with its average and sample size
        binding.tvChartInfo.text = buildString {
            appendLine("ACTIVITY vs FEELING  ·  correlation window ±4h  ·  * n<3 dimmed")
            if (best  != null) appendLine("  Best for you:   ${best.key} (avg ${"%.1f".format(best.value.average())})")
            if (worst != null) appendLine("  Most difficult: ${worst.key} (avg ${"%.1f".format(worst.value.average())})")
            appendLine()
            sorted.forEach { (activityType, scores) ->
                val avg   = scores.average()
                // Same cut-offs as the bar colours: 4 and above up, 2 and below down.
                val arrow = when { avg >= 4.0 -> "↑"; avg <= 2.0 -> "↓"; else -> "→" }
                val conf  = if (scores.size < LOW_N_THRESHOLD) " *low" else ""
                appendLine("  $arrow $activityType: ${"%.1f".format(avg)}/5  n=${scores.size}$conf")
            }
        }
    }

    /**
     * Plots each feeling entry as its own point in time order, not daily averages, so several
     * entries on one date share that date as their x label.
     */
    private fun drawTimeline(act: ChartsActivity) {
        val feelings = act.feelingLogs.sortedBy { it.timestamp }
        if (feelings.isEmpty()) { noData("No feeling logs yet."); return }

        showLine()

        val labels      = feelings.map { it.timestamp.toDateOnly() }
        // Overall is drawn solid with larger markers; energy is dashed with smaller ones.
        val overallSet  = lineSet(feelings.mapIndexed { i, f -> Entry(i.toFloat(), f.overallScore.toFloat()) },
            "Overall Feeling", SERIES[0], 2f,   4f,  0f, 0f)
        val energySet   = lineSet(feelings.mapIndexed { i, f -> Entry(i.toFloat(), f.energyLevel.toFloat()) },
            "Energy",          SERIES[1], 1.5f, 3f, 8f, 4f)

        binding.lineChart.data = LineData(overallSet, energySet)
        binding.lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Raw 1..5 scores are plotted, so the axis is fixed at 0 to 5.5 to leave room above the
        // top score.
        binding.lineChart.axisLeft.also { it.axisMinimum = 0f; it.axisMaximum = 5.5f }
        binding.lineChart.description.text = "Feeling over time"
        binding.lineChart.invalidate()

        // maxByOrNull and minByOrNull return the first entry with the extreme score, so ties go to
        // the earliest entry.
        val bestDay  = feelings.maxByOrNull { it.overallScore }
        val worstDay = feelings.minByOrNull { it.overallScore }

        binding.tvChartInfo.text = buildString {
            appendLine("FEELING TIMELINE")
            appendLine("  Entries:    ${feelings.size}")
            appendLine("  Avg score:  ${"%.1f".format(feelings.map { it.overallScore }.average())}/5")
            appendLine("  Avg energy: ${"%.1f".format(feelings.map { it.energyLevel  }.average())}/5")
            if (bestDay  != null) appendLine("  Best day:   ${bestDay.timestamp.toDateOnly()} — score ${bestDay.overallScore} ${bestDay.overallScore.scoreEmoji()}")
            if (worstDay != null) appendLine("  Worst day:  ${worstDay.timestamp.toDateOnly()} — score ${worstDay.overallScore} ${worstDay.overallScore.scoreEmoji()}")
        }
    }

    /**
     * Each vital is plotted as its own line, min-max scaled to 0..5 independently. The lines show
     * shape over time but cannot be compared in absolute terms; the text panel reports the latest
     * raw values.
     */
    private fun drawVitals(act: ChartsActivity) {
        val vitals = act.vitalsLogs.sortedBy { it.timestamp }
        if (vitals.isEmpty()) { noData("No vitals logged yet."); return }

        // showLine runs before any series is checked for points; the noData call below hides the
        // chart again if none has any.
        showLine()

        // x is a reading's position in time order. A reading that lacks a value contributes no
        // point to that series but still has a date label.
        val dates = vitals.map { it.timestamp.toDateOnly() }
        val dataSets = mutableListOf<ILineDataSet>()
        val red = requireContext().getColor(R.color.negative_red)
        val green = requireContext().getColor(R.color.positive_green)

        // Heart rate
        addSeries(dataSets, this, "Heart Rate", red, 2f, 4f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.heartRateBpm?.let { i to it.toFloat() } })

        // Blood pressure
        addSeries(dataSets, this, "Systolic BP", SERIES[0], 1.8f, 3f, dashLen = 10f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.systolicBp?.let { i to it.toFloat() } })
        addSeries(dataSets, this, "Diastolic BP", SERIES[1], 1.5f, 3f, dashLen = 5f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.diastolicBp?.let { i to it.toFloat() } })

        // Weight, temperature, SpO₂, sleep
        addSeries(dataSets, this, "Weight", SERIES[2], 1.8f, 3f, dashLen = 15f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.weightKg?.let { i to it } })
        addSeries(dataSets, this, "Temperature", SERIES[3], 1.5f, 3f, dashLen = 8f, dashGap = 8f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.temperatureC?.let { i to it } })
        addSeries(dataSets, this, "SpO₂ %", green, 1.8f, 3f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.bloodOxygenPct?.let { i to it.toFloat() } })
        addSeries(dataSets, this, "Sleep h", SERIES[4], 2.5f, 0f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.sleepHours?.let { i to it } })

        // addSeries skips series with no values, so this list is empty only when every reading
        // lacks all six fields.
        if (dataSets.isEmpty()) { noData("No vitals data points to chart yet."); return }

        binding.lineChart.apply {
            data = LineData(dataSets)
            xAxis.valueFormatter = IndexAxisValueFormatter(dates)
            // Y axis: series are normalized, so only grid lines are drawn
            axisLeft.apply {
                // The bounds leave a 0.2 margin around the normalized 0..5 range. Labels are
                // hidden because the normalized scale has no units.
                axisMinimum = -0.2f; axisMaximum = 5.2f
                setDrawLabels(false); setDrawGridLines(true)
                gridColor = Color.parseColor("#1A1200")
            }
            description.isEnabled = false
            legend.apply {
                isEnabled = true; textColor = SERIES[0]
                textSize = 10f; form = Legend.LegendForm.LINE
                formSize = 14f; orientation = Legend.LegendOrientation.HORIZONTAL
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                setWordWrapEnabled(true)
            }
            animateX(800); invalidate()
        }

        // Status flags use only the newest reading; a field that is null there is omitted, even if
        // older readings have it.
        val last = vitals.last()
        binding.tvChartInfo.text = buildString {
            appendLine("VITALS  ·  ${vitals.size} readings  ·  Y: normalized per-series (trend, not scale)")
            appendLine(); appendLine("  Latest (${last.timestamp.toDateOnly()}):")
            // The two bounds are exclusive: 60 and 100 bpm both read as normal.
            last.heartRateBpm?.let { bpm ->
                val status = when {
                    bpm < 60  -> " ⚠ low (bradycardia range)"
                    bpm > 100 -> " ⚠ high (tachycardia range)"
                    else      -> " ✓ normal"
                }
                appendLine("  ● Heart Rate    $bpm bpm$status")
            }
            val sys = last.systolicBp
            val dia = last.diastolicBp
            if (sys != null && dia != null) {
                // Checks run top to bottom and the first match wins, so high readings outrank low
                // ones. For example, 135/95 is Stage 2 because diastolic ≥ 90, 125/82 is Stage 1,
                // and 85/70 is low. Both values must be present for a line to appear.
                val status = when {
                    sys >= 140 || dia >= 90  -> " ⚠ Stage 2+ hypertension"
                    sys >= 130 || dia >= 80  -> " ~ Stage 1 hypertension"
                    sys < 90  || dia < 60   -> " ⚠ low BP"
                    else                    -> " ✓ normal"
                }
                appendLine("  ● BP            $sys/$dia mmHg$status")
            }
            last.weightKg?.let           { appendLine("  ● Weight        ${"%.1f".format(it)} kg") }
            // 36.1 and 37.5 themselves count as normal.
            last.temperatureC?.let { t ->
                val status = when { t < 36.1f -> " ⚠ low"; t > 37.5f -> " ⚠ elevated"; else -> " ✓ normal" }
                appendLine("  ● Temp          ${"%.1f".format(t)} °C$status")
            }
            // Below 95 is flagged, 95 up to but not including 98 is acceptable, and 98 and above
            // is normal.
            last.bloodOxygenPct?.let { spo2 ->
                val status = when { spo2 < 95 -> " ⚠ below normal (< 95%)"; spo2 < 98 -> " ~ acceptable"; else -> " ✓ normal" }
                appendLine("  ● SpO₂         $spo2%$status")
            }
            // From 6 to 9 hours inclusive is reported as normal.
            last.sleepHours?.let { h ->
                val status = when { h < 6f -> " ⚠ short sleep"; h > 9f -> " ~ long sleep"; else -> " ✓ normal range" }
                appendLine("  ● Sleep         $h h$status")
            }
            appendLine()
            append("  Note: flags are general reference ranges, not medical advice.")
        }
    }

    /**
     * Ranks cooking methods by the average overall score of feelings linked to meals cooked that
     * way, using the two-hour window.
     */
    private fun drawCookMethod(act: ChartsActivity) {
        val feelings = act.feelingLogs
        val foods    = act.foodLogs

        val scoreMap = mutableMapOf<String, MutableList<Float>>()
        // Each linked feeling adds its own score under the meal's cookingMethod, which is used
        // whole as a key without splitting; n therefore counts feelings.
        foods.forEach { f ->
            feelingsFor(feelings, f.id, "food", f.timestamp, FOOD_WINDOW_MS)
                .forEach { fl -> scoreMap.getOrPut(f.cookingMethod) { mutableListOf() }.add(fl.overallScore.toFloat()) }
        }
        if (scoreMap.isEmpty()) { noData("No cooking method + feeling data yet."); return }

        showBar()
        // Highest average first, matching the other ranking views.
        val sorted  = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels   = sorted.map { it.key }
        val sampleNs = sorted.map { it.value.size }
        val entries  = sorted.mapIndexed { i, (_, v) -> BarEntry(i.toFloat(), v.average().toFloat()) }
        val colors   = barColors(entries, sampleNs)

        binding.barChart.apply {
            data = BarData(BarDataSet(entries, "Avg Feeling by Cook Method").also {
                it.colors = colors; it.valueTextColor = SERIES[0]; it.valueTextSize = 10f
            }).also { it.barWidth = 0.6f }
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            description.text = "Cook Method vs Avg Feeling"
            invalidate()
        }

        binding.tvChartInfo.text = StringBuilder().apply {
            appendLine("COOK METHOD vs FEELING  ·  correlation window ±2h  ·  * n<3 dimmed")
            sorted.forEach { (k, v) ->
                val avg  = v.average()
                // Same 4 and 2 cut-offs as the bar colours.
                val tag  = when { avg >= 4.0 -> "✓ POSITIVE"; avg <= 2.0 -> "✗ NEGATIVE"; else -> "~ NEUTRAL" }
                // Same low-sample marker as the dimmed bars.
                val conf = if (v.size < LOW_N_THRESHOLD) " *low" else ""
                appendLine("  $k: ${"%.1f".format(avg)}/5  n=${v.size}  $tag$conf")
            }
        }.toString()
    }

    // ── Stool: consistency line + frequency overlay + distributions + insights ──

    private fun drawStool(act: ChartsActivity) {
        // Only entries of the stool activity type that have a stool type set are used, in time
        // order. The line, both bar charts and the insights all read from this list.
        val stoolEntries = act.activityLogs
            .filter { it.activityType == "🚽 Stool" && it.stoolType != null }
            .sortedBy { it.timestamp }
        // With no such entries, every chart is hidden and the message explains how to log one.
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
        // Turns a score back into a short type name for point labels; anything outside 1..5 prints
        // nothing.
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
        // Fixed display order for time-of-day buckets; it also decides ties for the peak time.
        val todOrder = listOf("Morning", "Noon", "Afternoon", "Evening", "Night")

        // Days are grouped and sorted as in the overview, and each day's position is its x value.
        val byDay = stoolEntries.groupBy { it.timestamp.toDateOnly() }
            .entries.sortedBy { it.key }
        val labels = byDay.map { it.key }

        // A day's consistency is the mean score of its entries; for example, Soft and Formed give
        // 3.5.
        val consistencyEntries = byDay.mapIndexed { i, (_, logs) ->
            Entry(i.toFloat(), logs.map { stoolScore(it.stoolType) }.average().toFloat())
        }

        // A null stoolOccurrence counts as one event.
        val rawOccurrences = byDay.map { (_, logs) ->
            logs.sumOf { it.stoolOccurrence ?: 1 }.toFloat()
        }
        // The largest daily total, at least 1, or 1 when the list is empty. With a maximum of 4, a
        // day with 2 plots at 2 / 4 × 4 + 1 = 3, and the busiest day always plots at 5.
        val maxOcc = rawOccurrences.maxOrNull()?.coerceAtLeast(1f) ?: 1f
        // Scale daily frequency onto the 1..5 consistency axis
        val occNorm = rawOccurrences.mapIndexed { i, v -> Entry(i.toFloat(), v / maxOcc * 4f + 1f) }

        // All three charts and both captions become visible; the bar sections below hide a chart
        // again if it has no data.
        showStoolLayout()
        binding.tvChart1Label.text = "// FREQUENCY BY TIME OF DAY  (when events occur)"
        binding.tvChart2Label.text = "// CONSISTENCY TYPE DISTRIBUTION  (occurrences)"

        val consistSet = LineDataSet(consistencyEntries, "Consistency (1=Liq→5=Hard)").apply {
            color = STOOL_CONSIST
            setCircleColor(STOOL_CONSIST)
            circleHoleColor = requireContext().getColor(R.color.bg_black)
            lineWidth = 2.8f
            circleRadius = 4.5f
            // Only the consistency line shows point labels, and the formatter turns each value
            // into a type name.
            setDrawValues(true)
            valueTextColor = requireContext().getColor(R.color.text_primary)
            valueTextSize = 9f
            valueFormatter = object : ValueFormatter() {
                // Point labels round the daily mean to the nearest score, so 3.4 shows as Sft and
                // 3.6 as Frm.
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
            // Both lines share the 0.5..5.5 axis, since the frequency line is scaled onto 1..5.
            data = LineData(listOf<ILineDataSet>(consistSet, occSet))
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            xAxis.textColor = requireContext().getColor(R.color.text_primary)
            xAxis.textSize = 10f
            axisLeft.apply {
                // The bounds leave half a step around the 1..5 scores, so labels at 1 and 5 are
                // not on the plot edge.
                axisMinimum = 0.5f
                axisMaximum = 5.5f
                setLabelCount(5, true)
                setDrawLabels(true)
                textColor = requireContext().getColor(R.color.text_primary)
                textSize = 9f
                // The axis formatter uses the same rounding and names as the point labels, so
                // gridline 4 reads Frm.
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
                // Limit lines stay on the axis object, so clearing first keeps repeated refreshes
                // from stacking copies of the line at 4.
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
        val todFreq = todLabels.map { t -> byTod[t]!!.sumOf { it.stoolOccurrence ?: 1 }.toFloat() }
        val todConsist = todLabels.map { t ->
            byTod[t]!!.map { stoolScore(it.stoolType) }.average().toFloat()
        }

        if (todLabels.isNotEmpty()) {
            val todBars = todFreq.mapIndexed { i, v -> BarEntry(i.toFloat(), v) }
            // Bar colour follows the bucket's mean consistency: 3.5 to 4.5 first, then 2.5 to 3.5,
            // else a third colour. 3.5 itself falls in the first range because that range is
            // tested first.
            val todColors = todConsist.map { c ->
                when {
                    c in 3.5f..4.5f -> Color.parseColor("#00B0FF")
                    c in 2.5f..3.5f -> Color.parseColor("#FFE57F")
                    else            -> Color.parseColor("#FF6D00")
                }
            }
            binding.barChart.apply {
                axisLeft.axisMinimum = 0f
                // The axis is fitted to the data with 25% headroom, overriding the 0..5.5 set in
                // applyChartStyle; showBar and showDualBar restore that range for the other views.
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
                // labelCount matches the bar count so that each bucket gets its own label.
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
        // Types are listed in consistency order, and only those with occurrences appear; labels
        // and colours share indices with distBars.
        val typeOrder = listOf("Liquid", "Loose", "Soft", "Formed", "Hard")
        val distLabels = typeOrder.filter { (typeCounts[it] ?: 0) > 0 }
        // distLabels already holds only types with a count above 0, so no entry is dropped and bar
        // i keeps label i.
        val distBars = distLabels.mapIndexedNotNull { i, t ->
            val c = typeCounts[t] ?: 0
            if (c > 0) BarEntry(i.toFloat(), c.toFloat()) else null
        }
        // Colours are chosen by type name, so Liquid and Hard share one colour as the two
        // extremes.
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
                // 25% headroom above the tallest bar, as in the time-of-day chart.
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
        // avgConsist is a mean over entries, not days, and ignores stoolOccurrence. avgPerDay
        // divides total occurrences by the number of days that have entries; for example, 6
        // occurrences over 3 days is 2.0.
        val avgConsist = stoolEntries.map { stoolScore(it.stoolType) }.average()
        val avgPerDay = totalOcc.toFloat() / byDay.size
        // Below 2 is too loose, below 2.5 loose, below 3.5 soft-normal, below 4.5 formed, and
        // anything higher hard; 3.5 exactly reads as formed.
        val consistLabel = when {
            avgConsist < 2.0 -> "too loose — possible concern"
            avgConsist < 2.5 -> "loose"
            avgConsist < 3.5 -> "soft-normal"
            avgConsist < 4.5 -> "formed ✓ optimal"
            else             -> "hard — possible concern"
        }
        val peakTod = todLabels.zip(todFreq).maxByOrNull { it.second }

        binding.tvChartInfo.text = buildString {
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
                // This mean is per entry in the bucket, the same figure that colours its bar.
                val avgC = logs.map { stoolScore(it.stoolType) }.average()
                val flag = when {
                    // Same ranges as the bar colours, with 3.5 counted as ✓ because that test
                    // comes first.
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
                    // Only Formed is marked optimal and Soft acceptable; every other type is
                    // flagged.
                    val idealFlag = when (t) {
                        "Formed" -> " ✓ optimal"
                        "Soft"   -> " ~ acceptable"
                        else     -> " ⚠ concern"
                    }
                    // Pluralises for every count except 1.
                    appendLine("  ● $t: $c occurrence${if (c != 1) "s" else ""}$idealFlag")
                }
            }
            appendLine()
            append("  Note: Formed = optimal. Liquid/Hard suggest hydration or dietary factors.")
        }
    }

    // ── QUALITY FACTORS — 2h food window, 4h activity window ─────────────────

    // ── Stool chart helpers ───────────────────────────────────────────────────

    private fun timeOfDayBucket(ts: Long): String {
        // Uses device local timezone
        val h = Calendar.getInstance().also { it.timeInMillis = ts }
            .get(Calendar.HOUR_OF_DAY)
        // Hours 5–10 are Morning, 11–13 Noon, 14–17 Afternoon and 18–21 Evening; 22 through 4 fall
        // to Night, so 04:59 and 23:30 both read as Night.
        return when (h) {
            in 5..10  -> "Morning"
            in 11..13 -> "Noon"
            in 14..17 -> "Afternoon"
            in 18..21 -> "Evening"
            else      -> "Night"
        }
    }

    /**
     * Builds two bar charts, average feeling per processing tag (two-hour window) and per
     * intensity × duration bucket of activities (four-hour window), plus a text list of both.
     */
    private fun drawQualityFactors(act: ChartsActivity) {
        val feelings = act.feelingLogs
        val foods    = act.foodLogs
        val activities = act.activityLogs.filter { it.activityType != "🚽 Stool" }

        // Without any feelings nothing can be linked, so the method stops early.
        if (feelings.isEmpty()) {
            noData("No feeling logs for this period."); return
        }

        val colorPos = requireContext().getColor(R.color.positive_green)
        val colorNeg = requireContext().getColor(R.color.negative_red)

        // Section 1: Processing tags vs avg feeling (±2h food window)
        val allTags = listOf("Raw","Heated","Fermented","Processed","Highly Processed",
            "Pasteurized","Organic","GMO","Heirloom","Preservatives","Artificial Dyes",
            "Contains HFCS","Contains MSG","Contains Nitrates")

        // Local holder for one tag's average score and sample count.
        data class TagCorr(val tag: String, val avg: Float, val n: Int)
        val tagCorrs = allTags.mapNotNull { tag ->
            val scores = mutableListOf<Float>()
            // A meal counts for a tag when the tag appears exactly, after trimming, in its
            // comma-separated list. Every linked feeling of every such meal adds its score, so one
            // feeling can count toward several tags and meals.
            for (food in foods) {
                val tags = food.processingTags.split(",").map { it.trim() }
                if (tag !in tags) continue
                for (f in feelingsFor(feelings, food.id, "food", food.timestamp, FOOD_WINDOW_MS))
                    scores += f.overallScore.toFloat()
            }
            // Tags with fewer than two scores are dropped; the rest are sorted by average, highest
            // first.
            if (scores.size < 2) null
            else TagCorr(tag, scores.average().toFloat(), scores.size)
        }.sortedByDescending { it.avg }

        // Section 2: Intensity + Duration vs avg feeling (±4h activity window)
        data class Bucket(val label: String, val fullLabel: String, val avg: Float, val n: Int)

        // Display order of the buckets; unlike the tags, they keep this order instead of being
        // sorted by average.
        val bucketDefs = listOf(
            Pair("Lt<30","Light <30m"), Pair("Lt≥30","Light ≥30m"),
            Pair("Md<30","Moderate <30m"), Pair("Md≥30","Moderate ≥30m"),
            Pair("In<30","Intense <30m"), Pair("In≥30","Intense ≥30m")
        )
        val buckets = bucketDefs.mapNotNull { (shortLabel, fullLabel) ->
            val matching = activities.filter { inBucket(shortLabel, it.intensity, it.durationMinutes) }
            val scores = matching.flatMap { a ->
                feelingsFor(feelings, a.id, "activity", a.timestamp, ACTIVITY_WINDOW_MS).map { f -> f.overallScore.toFloat() }
            }
            /**
             * Buckets with fewer than two linked scores are dropped, so some of the six may be
             * missing.
             */
            if (scores.size < 2) null
            else Bucket(shortLabel, fullLabel, scores.average().toFloat(), scores.size)
        }

        // Drawing goes ahead if at least one section has data; otherwise the message replaces both
        // charts.
        if (tagCorrs.isEmpty() && buckets.isEmpty()) {
            noData("Not enough linked data yet.\nLog food/activity with tags, then log how you feel.")
            return
        }

        // Shows both bar charts with the 0..5.5 range; a section without data hides its own chart
        // below.
        showDualBar()

        // Top chart: processing tags vs avg feeling; bars with n<3 are dimmed
        if (tagCorrs.isNotEmpty()) {
            // Labels are shortened through TAG_SHORT, while the text list below keeps full tag
            // names.
            val labels = tagCorrs.map { TAG_SHORT[it.tag] ?: it.tag }
            val entries = tagCorrs.mapIndexed { i, c -> BarEntry(i.toFloat(), c.avg) }
            // Unlike barColors, the base colour depends on the tag's set, not its average, so a
            // positive tag keeps the positive colour even with a low score. Only alpha changes for
            // low n.
            val colors  = tagCorrs.map { c ->
                val base = when {
                    c.tag in POS_TAGS -> colorPos
                    c.tag in NEG_TAGS -> colorNeg
                    else              -> SERIES[0]
                }
                // Alpha 120 out of 255 keeps the hue and makes the bar translucent.
                if (c.n < LOW_N_THRESHOLD) Color.argb(120, Color.red(base), Color.green(base), Color.blue(base))
                else base
            }
            val ds = BarDataSet(entries, "Avg Feeling ±2h").apply {
                this.colors = colors; valueTextColor = SERIES[0]; valueTextSize = 9f
            }
            binding.barChart.data = BarData(ds).apply { barWidth = 0.6f }
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            // Rotated labels leave room for up to 14 tag names.
            binding.barChart.xAxis.labelRotationAngle = -35f
            binding.barChart.description.text = "Processing Tags vs Avg Feel"
            binding.barChart.invalidate()
        } else {
            binding.barChart.visibility = View.GONE
        }

        // Bottom chart: intensity × duration buckets vs avg feeling
        if (buckets.isNotEmpty()) {
            val labels = buckets.map { it.label }
            val entries = buckets.mapIndexed { i, c -> BarEntry(i.toFloat(), c.avg) }
            // No sample sizes are passed, so these bars are coloured by value only and never
            // dimmed.
            val colors = barColors(entries)
            val ds2 = BarDataSet(entries, "Avg Feeling ±4h").apply {
                this.colors = colors; valueTextColor = SERIES[0]; valueTextSize = 9f
            }
            binding.barChart2.data = BarData(ds2).apply { barWidth = 0.6f }
            binding.barChart2.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            binding.barChart2.description.text = "Activity Intensity × Duration vs Avg Feel"
            binding.barChart2.invalidate()
        } else {
            binding.barChart2.visibility = View.GONE
            binding.tvChart2Label.visibility = View.GONE
        }

        // Stats text
        val sb = StringBuilder()
        sb.appendLine("QUALITY FACTORS vs FEELING")
        sb.appendLine()
        sb.appendLine("  Processing Tags  (food ±2h window):")
        if (tagCorrs.isEmpty()) {
            sb.appendLine("  No data — add processing tags when logging food, then log feelings")
        } else {
            tagCorrs.forEach { c ->
                val emoji = if (c.avg >= 4f) "✓" else if (c.avg <= 2f) "✗" else "~"
                // n is printed for every tag and marked low below LOW_N_THRESHOLD; the ✓/✗/~ marks
                // use the same 4 and 2 cut-offs as the bar colours.
                val conf  = if (c.n < LOW_N_THRESHOLD) " *low n=${c.n}" else " n=${c.n}"
                sb.appendLine("  $emoji ${c.tag}: ${"%.1f".format(c.avg)}/5$conf")
            }
        }
        sb.appendLine()
        sb.appendLine("  Activity Intensity × Duration  (±4h window):")
        if (buckets.isEmpty()) {
            sb.appendLine("  No data — log activities with intensity + duration, then log feelings")
        } else {
            buckets.forEach { c ->
                val emoji = if (c.avg >= 4f) "✓" else if (c.avg <= 2f) "✗" else "~"
                // Buckets print their full label here, while the chart shows the short one.
                sb.appendLine("  $emoji ${c.fullLabel}: ${"%.1f".format(c.avg)}/5 n=${c.n}")
            }
        }
        sb.appendLine()
        sb.append("  * bars with n<3 are dimmed — low confidence")
        binding.tvChartInfo.text = sb.toString()
    }

    // ── Charts ────────────────────────────────────────────────────────────────

    private fun showBar() {
        // Single-bar layout. The bar axis is reset to 0..5.5 because the stool view fits it to
        // occurrence counts.
        binding.barChart.visibility      = View.VISIBLE
        binding.lineChart.visibility     = View.GONE
        binding.barChart2.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
        binding.barChart.axisLeft.axisMinimum = 0f
        binding.barChart.axisLeft.axisMaximum = 5.5f
    }

    private fun showLine() {
        // Line-only layout; unlike showBar, it leaves the line chart's axis bounds to each caller.
        binding.lineChart.visibility     = View.VISIBLE
        binding.barChart.visibility      = View.GONE
        binding.barChart2.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
    }

    private fun showDualBar() {
        // Two stacked bar charts, with only the second chart's caption shown.
        binding.barChart.visibility      = View.VISIBLE
        binding.lineChart.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.VISIBLE
        binding.barChart2.visibility     = View.VISIBLE
        binding.barChart.axisLeft.axisMinimum  = 0f
        binding.barChart.axisLeft.axisMaximum  = 5.5f
        binding.barChart2.axisLeft.axisMinimum = 0f
        binding.barChart2.axisLeft.axisMaximum = 5.5f
    }

    private fun showStoolLayout() {
        // The only layout that shows the line chart together with both bar charts and both
        // captions.
        binding.lineChart.visibility     = View.VISIBLE
        binding.barChart.visibility      = View.VISIBLE
        binding.tvChart1Label.visibility = View.VISIBLE
        binding.tvChart2Label.visibility = View.VISIBLE
        binding.barChart2.visibility     = View.VISIBLE
    }

    private fun noData(msg: String) {
        // Hides every chart and caption and puts msg in the info text, replacing any earlier
        // summary.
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
        // Explicit links win: if any feelings have a matching relatedLogId and relatedLogType,
        // only those are returned and the time window is not used. Only when none match are all
        // feelings within windowMs on either side returned, including ones linked to other logs.
        // Example: a meal at 12:00 with the two-hour window takes feelings from 10:00 to 14:00
        // inclusive.
        val direct = feelings.filter { it.relatedLogId == logId && it.relatedLogType == logType }
        if (direct.isNotEmpty()) return direct
        // abs makes the window symmetric around ts, so feelings logged before the entry count too.
        return feelings.filter { abs(it.timestamp - ts) <= windowMs }
    }

    // ── Chart style helpers ───────────────────────────────────────────────────

    private fun barColors(entries: List<BarEntry>, sampleSizes: List<Int>? = null): List<Int> {
        // Bars of 4 or more use the positive colour, 2 or less the negative colour, and anything
        // between the neutral SERIES[0]. When sampleSizes is given, bar i with n below
        // LOW_N_THRESHOLD gets alpha 120.
        val pos   = requireContext().getColor(R.color.positive_green)
        val neg   = requireContext().getColor(R.color.negative_red)
        val neutral = SERIES[0]
        return entries.mapIndexed { i, entry ->
            val base = when {
                entry.y >= 4f -> pos
                entry.y <= 2f -> neg
                else          -> neutral
            }
            // A missing size at this index leaves the bar undimmed, the same as when no list is
            // passed.
            val n = sampleSizes?.getOrNull(i)
            if (n != null && n < LOW_N_THRESHOLD)
                Color.argb(120, Color.red(base), Color.green(base), Color.blue(base))
            else base
        }
    }

    /**
     * Same styling as addSeries but without normalization or a dashed legend form; the timeline
     * uses it for raw scores.
     */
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
        setDrawCircles(circleRadius > 0f)
        setDrawValues(false)
        mode = LineDataSet.Mode.CUBIC_BEZIER
        if (dashLen > 0f) enableDashedLine(dashLen, dashGap, 0f)
    }

    private fun applyChartStyle(chart: BarChart) {
        // Base look for a bar chart: dark background, shared text and grid colours, left axis
        // only, and x labels at the bottom.
        val textColor = requireContext().getColor(R.color.text_primary)
        val gridColor = Color.parseColor("#3A3000")
        chart.setBackgroundColor(requireContext().getColor(R.color.bg_black))
        chart.setDrawGridBackground(false)
        chart.description.textColor = textColor
        chart.description.textSize  = 11f
        chart.legend.textColor      = textColor
        chart.legend.textSize       = 11f
        chart.axisLeft.apply {
            this.textColor    = textColor
            textSize          = 10f
            // The 0..5.5 left range suits feeling averages; the stool view overrides it and the
            // show helpers put it back.
            axisMinimum       = 0f
            axisMaximum       = 5.5f
            this.gridColor    = gridColor
            gridLineWidth     = 0.8f
            setDrawGridLines(true)
        }
        // Only the left axis is drawn, so every chart uses it for bounds and formatters.
        chart.axisRight.isEnabled = false
        chart.xAxis.apply {
            position          = XAxis.XAxisPosition.BOTTOM
            this.textColor    = textColor
            textSize          = 10f
            // Granularity 1 keeps the x axis from labelling fractional positions, which have no
            // entry in the index labels.
            setGranularity(1f)
            setGranularityEnabled(true)
            setDrawGridLines(false)
        }
        // Shown by the chart itself when no data has been set.
        chart.setNoDataText("No data for this period.")
        chart.setNoDataTextColor(textColor)
    }

    /**
     * Same base look for the line chart, except that no axis range is set here; each line view
     * sets its own.
     */
    private fun applyLineStyle(chart: LineChart) {
        val textColor = requireContext().getColor(R.color.text_primary)
        val gridColor = Color.parseColor("#3A3000")
        chart.setBackgroundColor(requireContext().getColor(R.color.bg_black))
        chart.setDrawGridBackground(false)
        chart.description.textColor = textColor
        chart.description.textSize  = 11f
        chart.legend.textColor      = textColor
        chart.legend.textSize       = 11f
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
        // Dropping the binding once the view is destroyed stops the fragment from holding the old
        // view hierarchy, and makes refresh return early until a new view exists.
        _binding = null
    }
}
