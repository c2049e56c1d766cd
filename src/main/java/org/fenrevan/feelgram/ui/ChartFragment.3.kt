package org.fenrevan.feelgram.ui

import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.fenrevan.feelgram.db.FoodLog

class ChartFragment : Fragment() {

    // Time window used to link a food log to the feeling logs around it
    private val FOOD_WINDOW_MS = 2 * 60 * 60 * 1000L

    // Number of food logs whose comma-separated processing tags contain the given tag (case-insensitive)
    private fun tagCount(foods: List<FoodLog>, tag: String): Int =
        foods.count { f -> f.processingTags.split(",").any { it.trim().equals(tag, ignoreCase = true) } }

    // ── Food vs Feeling score ─────────────────────────────────────────────
    private fun drawFoodVsFeeling(act: ChartsActivity) {
        val feelings  = act.feelingLogs
        val foods     = act.foodLogs
        val scoreMap  = mutableMapOf<String, MutableList<Float>>()
        for (food in foods) {
            val linked = feelingsFor(feelings, food.id, "food", food.timestamp, FOOD_WINDOW_MS)
            // Food logs with no linked feeling are left out of n entirely.
            if (linked.isEmpty()) continue
            // Averages a food log's linked feelings, so each food log adds exactly one value
            // however many feelings it links. For example, feelings 4 and 2 give 3.0.
            val scores = linked.map { it.overallScore }.average().toFloat()
            // A log listing several food types adds the same score to each of them. Blank pieces
            // such as "a,,b" are dropped.
            food.foodType.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { shortName ->
                scoreMap.getOrPut(shortName) { mutableListOf() }.add(scores)
            }
        }
        if (scoreMap.isEmpty()) { noData("No linked food + feeling data yet.\nLog food, then log how you feel."); return }

        showBar()
        // Highest average comes first, so best is first and worst is last. With a single type,
        // best and worst are the same entry.
        val sorted  = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels  = sorted.map { it.key }
        val sizes   = sorted.map { it.value.size }
        val entries = sorted.mapIndexed { i, e -> BarEntry(i.toFloat(), e.value.average().toFloat()) }
        val colors  = barColors(entries, sizes)

        binding.barChart.apply {
            data = BarData(BarDataSet(entries, "Avg Feeling (1-5)").apply {
                setColors(colors); valueTextColor = AMBER5[0]; valueTextSize = 10f
            }).apply { barWidth = 0.6f }
            // Maps x value i to labels[i], so bars must sit at 0..n-1 in sorted order.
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
                // An average of 4.0 counts as ↑ and 2.0 as ↓. For example, 3.5 shows →.
                val arrow = when { avg >= 4 -> "↑"; avg <= 2 -> "↓"; else -> "→" }
                val conf  = if (v.size < 3) " *low" else ""
                appendLine("  $arrow $k: ${"%.1f".format(avg)}/5  n=${v.size}$conf")
            }
        }
    }

}
