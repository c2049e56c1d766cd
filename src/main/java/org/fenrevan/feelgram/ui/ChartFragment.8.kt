package org.fenrevan.feelgram.ui

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.fenrevan.feelgram.R

// This file holds part of the ChartFragment class: the quality-factors chart and its
// info text, plus the time-of-day helper of the stool chart. The members below are
// declared in other parts of the class and are used here:
//   private val TAG_SHORT: Map<String, String>
//   private fun getBinding(): FragmentChartBinding
//   private fun getAMBER5(): List<Int>
//   private fun drawQualityFactorsInBucket(shortLabel: String, intensity: String, mins: Int): Boolean
//   private fun noData(msg: String)
//   private fun showDualBar()
//   private fun feelingsFor(feelings: List<FeelingLog>, logId: Long, logType: String, ts: Long, windowMs: Long): List<FeelingLog>
//   private fun barColors(list: List<BarEntry>, list1: List<Int>? = null): List<Int>
class ChartFragment : Fragment() {

    /**
     * Every name in allTags is in one of these two sets, so the amber fallback for bar colour only
     * applies to a tag added to allTags alone.
     */
    private val POS_TAGS = setOf("Organic", "Raw", "Fermented", "Heirloom")
    private val NEG_TAGS = setOf("Highly Processed", "Processed", "Contains HFCS",
        "Contains MSG", "Contains Nitrates", "Artificial Dyes", "GMO",
        "Preservatives", "Heated", "Pasteurized")

    // ── QUALITY FACTORS — 2h food window, 4h activity window ─────────────────

    private val FOOD_WINDOW_MS     = 2 * 3600000L   // 2h
    /**
     * 4 × 3,600,000 = 14,400,000 ms; the food window is 7,200,000 ms.
     */
    private val ACTIVITY_WINDOW_MS = 4 * 3600000L   // 4h

    // ── Stool chart helpers ───────────────────────────────────────────────────

    private fun timeOfDayBucket(ts: Long): String {
        // Uses device local timezone
        val h = java.util.Calendar.getInstance().also { it.timeInMillis = ts }
            .get(java.util.Calendar.HOUR_OF_DAY)
        // Hours 5–10 are Morning, 11–13 Noon, 14–17 Afternoon, 18–21 Evening, and 22–4 wrap round
        // to Night, all in the default timezone.
        return when (h) {
            in 5..10  -> "Morning"
            in 11..13 -> "Noon"
            in 14..17 -> "Afternoon"
            in 18..21 -> "Evening"
            else      -> "Night"
        }
    }

    private fun drawQualityFactors(act: ChartsActivity) {
        val feelings = act.feelingLogs
        val foods    = act.foodLogs
        // Stool entries are left out, so they never count toward any intensity/duration bucket.
        val activities = act.activityLogs.filter { it.activityType != "🚽 Stool" }

        if (feelings.isEmpty()) {
            noData("No feeling logs for this period."); return
        }

        val colorPos = requireContext().getColor(R.color.positive_green)
        val colorNeg = requireContext().getColor(R.color.negative_red)

        // Section 1: Processing tags vs avg feeling (±2h food window)
        val allTags = listOf("Raw","Heated","Fermented","Processed","Highly Processed",
            "Pasteurized","Organic","GMO","Heirloom","Preservatives","Artificial Dyes",
            "Contains HFCS","Contains MSG","Contains Nitrates")

        data class TagCorr(val tag: String, val avg: Float, val n: Int)
        val tagCorrs = allTags.mapNotNull { tag ->
            val scores = mutableListOf<Float>()
            for (food in foods) {
                // Matching is exact and case-sensitive after trimming; a blank tag string splits
                // to a single empty entry and matches nothing.
                val tags = food.processingTags.split(",").map { it.trim() }
                if (tag !in tags) continue
                // A feeling in the window of two foods with the same tag is counted once per food,
                // so n counts scores, not distinct feelings.
                for (f in feelingsFor(feelings, food.id, "food", food.timestamp, FOOD_WINDOW_MS))
                    scores += f.overallScore.toFloat()
            }
            // Tags with fewer than two scores are dropped, so a dimmed bar (n<3) always has
            // exactly n=2.
            if (scores.size < 2) null
            else TagCorr(tag, scores.average().toFloat(), scores.size)
        }.sortedByDescending { it.avg }

        // Section 2: Intensity + Duration vs avg feeling (±4h activity window)
        data class Bucket(val label: String, val fullLabel: String, val avg: Float, val n: Int)

        val bucketDefs = listOf(
            Pair("Lt<30","Light <30m"), Pair("Lt≥30","Light ≥30m"),
            Pair("Md<30","Moderate <30m"), Pair("Md≥30","Moderate ≥30m"),
            Pair("In<30","Intense <30m"), Pair("In≥30","Intense ≥30m")
        )
        val buckets = bucketDefs.mapNotNull { (shortLabel, fullLabel) ->
            val matching = activities.filter { drawQualityFactorsInBucket(shortLabel, it.intensity, it.durationMinutes) }
            val scores = matching.flatMap { a ->
                feelingsFor(feelings, a.id, "activity", a.timestamp, ACTIVITY_WINDOW_MS).map { f -> f.overallScore.toFloat() }
            }
            /**
             * Dropped buckets shift later ones left; labels and entries come from the same
             * filtered list, so bar i still gets label i.
             */
            if (scores.size < 2) null
            else Bucket(shortLabel, fullLabel, scores.average().toFloat(), scores.size)
        }

        // With nothing to plot, return before showDualBar so the empty-state message stays up.
        if (tagCorrs.isEmpty() && buckets.isEmpty()) {
            noData("Not enough linked data yet.\nLog food/activity with tags, then log how you feel.")
            return
        }

        showDualBar()

        // Top chart: processing tags vs avg feeling; bars with n<3 are dimmed
        if (tagCorrs.isNotEmpty()) {
            val labels = tagCorrs.map { TAG_SHORT[it.tag] ?: it.tag }
            // Bar index i pairs with labels[i] through IndexAxisValueFormatter, in the
            // descending-average order.
            val entries = tagCorrs.mapIndexed { i, c -> BarEntry(i.toFloat(), c.avg) }
            val colors  = tagCorrs.map { c ->
                val base = when {
                    c.tag in POS_TAGS -> colorPos
                    c.tag in NEG_TAGS -> colorNeg
                    else              -> AMBER5[0]
                }
                // Alpha 120 of 255 is about 47% opacity while keeping the bar's hue.
                if (c.n < 3) Color.argb(120, Color.red(base), Color.green(base), Color.blue(base))
                else base
            }
            val ds = BarDataSet(entries, "Avg Feeling ±2h").apply {
                this.colors = colors; valueTextColor = AMBER5[0]; valueTextSize = 9f
            }
            binding.barChart.data = BarData(ds).apply { barWidth = 0.6f }
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            binding.barChart.xAxis.labelRotationAngle = -35f
            binding.barChart.description.text = "Processing Tags vs Avg Feel"
            binding.barChart.invalidate()
        } else {
            binding.barChart.visibility = android.view.View.GONE
        }

        // Bottom chart: intensity × duration buckets vs avg feeling
        if (buckets.isNotEmpty()) {
            val labels = buckets.map { it.label }
            val entries = buckets.mapIndexed { i, c -> BarEntry(i.toFloat(), c.avg) }
            val colors = barColors(entries)
            val ds2 = BarDataSet(entries, "Avg Feeling ±4h").apply {
                this.colors = colors; valueTextColor = AMBER5[0]; valueTextSize = 9f
            }
            binding.barChart2.data = BarData(ds2).apply { barWidth = 0.6f }
            binding.barChart2.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            binding.barChart2.description.text = "Activity Intensity × Duration vs Avg Feel"
            binding.barChart2.invalidate()
        } else {
            binding.barChart2.visibility = android.view.View.GONE
            binding.tvChart2Label.visibility = android.view.View.GONE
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
                val conf  = if (c.n < 3) " *low n=${c.n}" else " n=${c.n}"
                // format uses the default locale, so the decimal separator may be a comma.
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
                sb.appendLine("  $emoji ${c.fullLabel}: ${"%.1f".format(c.avg)}/5 n=${c.n}")
            }
        }
        sb.appendLine()
        sb.append("  * bars with n<3 are dimmed — low confidence")
        binding.tvChartInfo.text = sb.toString()
    }
}
