package org.fenrevan.feelgram.ui

import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.fenrevan.feelgram.utils.scoreEmoji
import org.fenrevan.feelgram.utils.toDateOnly

class ChartFragment : Fragment() {

    // ACTIVITY_WINDOW_MS: how close in time a feeling log must be to an activity log
    // to be counted as linked to it (the ±4h shown in the summary text).
    private val ACTIVITY_WINDOW_MS = 4 * 60 * 60 * 1000L

    private fun drawActivityVsFeeling(act: ChartsActivity) {
        val feelings   = act.feelingLogs
        // Activities of this type never appear in the chart or summary.
        val activities = act.activityLogs.filter { it.activityType != "\uD83D\uDEBD Stool" }

        val scoreMap = mutableMapOf<String, MutableList<Float>>()
        activities.forEach { activity ->
            val linked = feelingsFor(feelings, activity.id, "activity", activity.timestamp, ACTIVITY_WINDOW_MS)
            // Pooling is by activity type, and a feeling near several activities counts once for
            // each of them.
            linked.forEach { f ->
                scoreMap.getOrPut(activity.activityType) { mutableListOf() }.add(f.overallScore.toFloat())
            }
        }

        if (scoreMap.isEmpty()) {
            noData("No linked activity + feeling data yet.\nLog activity, then log how you feel.")
            return
        }

        showBar()

        // Sorting is stable, so equal averages keep first-seen order; the first entry is reported
        // as best and the last as worst, and with one activity both are the same entry.
        val sorted      = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels      = sorted.map { it.key }
        val sampleSizes = sorted.map { it.value.size }
        // X is the position in sorted, which lets IndexAxisValueFormatter map each bar to
        // labels[i] and keeps sampleSizes aligned.
        val entries     = sorted.mapIndexed { i, e ->
            BarEntry(i.toFloat(), e.value.average().toFloat())
        }

        // One colour per bar, based on its value and sample size
        val colors = barColors(entries, sampleSizes)

        val binding = getBinding()
        binding.barChart.data = BarData(
            BarDataSet(entries, "Avg Feeling Score").apply {
                setColors(colors)
                valueTextColor = getAMBER5()[0]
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
            sorted.forEach { (act2, scores) ->
                val avg   = scores.average()
                // An average of exactly 4.0 gets ↑ and exactly 2.0 gets ↓.
                val arrow = when { avg >= 4.0 -> "↑"; avg <= 2.0 -> "↓"; else -> "→" }
                // Under 3 samples is flagged, matching the "n<3" note in the header.
                val conf  = if (scores.size < 3) " *low" else ""
                appendLine("  $arrow $act2: ${"%.1f".format(avg)}/5  n=${scores.size}$conf")
            }
        }
    }

    private fun drawTimeline(act: ChartsActivity) {
        // Ascending time makes the x index chronological; several logs on one day give repeated
        // date labels.
        val feelings = act.feelingLogs.sortedBy { it.timestamp }
        // Returning here keeps average() off an empty list, which would give NaN.
        if (feelings.isEmpty()) { noData("No feeling logs yet."); return }

        showLine()

        val labels      = feelings.map { toDateOnly(it.timestamp) }
        val overallSet  = lineSet(feelings.mapIndexed { i, f -> Entry(i.toFloat(), f.overallScore.toFloat()) },
            "Overall Feeling", getAMBER5()[0], 2f,   4f,  0f, 0f)
        val energySet   = lineSet(feelings.mapIndexed { i, f -> Entry(i.toFloat(), f.energyLevel.toFloat()) },
            "Energy",          getAMBER5()[1], 1.5f, 3f, 8f, 4f)

        val binding = getBinding()
        binding.lineChart.data = LineData(overallSet, energySet)
        binding.lineChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // The 5.5 top leaves headroom above the highest score of 5.
        binding.lineChart.axisLeft.also { it.axisMinimum = 0f; it.axisMaximum = 5.5f }
        binding.lineChart.description.text = "Feeling over time"
        binding.lineChart.invalidate()

        // On ties these return the first match, which is the earliest log.
        val bestDay  = feelings.maxByOrNull { it.overallScore }
        val worstDay = feelings.minByOrNull { it.overallScore }

        binding.tvChartInfo.text = buildString {
            appendLine("FEELING TIMELINE")
            appendLine("  Entries:    ${feelings.size}")
            appendLine("  Avg score:  ${"%.1f".format(feelings.map { it.overallScore }.average())}/5")
            appendLine("  Avg energy: ${"%.1f".format(feelings.map { it.energyLevel  }.average())}/5")
            if (bestDay  != null) appendLine("  Best day:   ${toDateOnly(bestDay.timestamp)} — score ${bestDay.overallScore} ${scoreEmoji(bestDay.overallScore)}")
            if (worstDay != null) appendLine("  Worst day:  ${toDateOnly(worstDay.timestamp)} — score ${worstDay.overallScore} ${scoreEmoji(worstDay.overallScore)}")
        }
    }
}
