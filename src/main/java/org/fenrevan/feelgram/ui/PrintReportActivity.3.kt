package org.fenrevan.feelgram.ui

import kotlin.math.abs
import org.fenrevan.feelgram.db.FeelingLog

class PrintReportActivity : SwipeBackActivity() {

    /**
     * Replacing & first keeps the entities added by the later replacements from being escaped a
     * second time.
     */
    private fun svgEsc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** Multi-series SVG line chart. Supply yFixed to pin the Y axis. */
    private fun makeSvgLine(
        series: List<Triple<String, List<Float>, String>>,
        xLabels: List<String> = emptyList(),
        yFixed: Pair<Float, Float>? = null,
        w: Int = 700, h: Int = 160
    ): String {
        val allVals = series.flatMap { it.second }
        if (allVals.isEmpty()) return "<p class='none'>No data for this period.</p>"
        val pl = 36; val pr = 8; val pt = 16; val pb = 24
        val cw = w - pl - pr; val ch = h - pt - pb
        val yMin = yFixed?.first ?: allVals.min(); val yMax = yFixed?.second ?: allVals.max()
        // If every value is equal, a span of 1 avoids dividing by zero, and all points then sit on
        // the bottom edge.
        val yR   = (yMax - yMin).takeIf { it > 0f } ?: 1f
        // At least 2 keeps the (n - 1) divisor in xp nonzero, so a single point lands at the left
        // edge.
        val n    = series.maxOf { it.second.size }.coerceAtLeast(2)
        // With w = 700, cw is 656, so for n = 8 index 7 maps to 36 + 656 = 692.
        fun xp(i: Int) = pl + i.toFloat() / (n - 1) * cw
        fun yp(v: Float) = pt + (1f - (v - yMin) / yR) * ch

        return buildString {
            append("<svg viewBox='0 0 $w $h' width='100%' style='font-family:monospace;display:block'>")
            append("<rect x='$pl' y='$pt' width='$cw' height='$ch' fill='#fafafa' stroke='#ccc' stroke-width='0.5'/>")
            // Y grid (min / mid / max)
            listOf(yMin, (yMin + yMax) / 2f, yMax).forEach { v ->
                val y = yp(v).toInt()
                append("<line x1='$pl' y1='$y' x2='${pl + cw}' y2='$y' stroke='#ddd' stroke-dasharray='3,3'/>")
                append("<text x='${pl - 3}' y='${y + 3}' text-anchor='end' font-size='6.5' fill='#666'>%.1f</text>".format(v))
            }
            // X labels (every step-th index plus the last one)
            if (xLabels.isNotEmpty()) {
                // This aims at about 7 labels. For n = 30, step is 4, giving labels 0, 4, …, 28
                // plus 29 for the last point.
                val step = maxOf(1, n / 7)
                (xLabels.indices.filter { it % step == 0 } + (n - 1)).distinct().sorted().forEach { i ->
                    if (i < xLabels.size)
                        append("<text x='${xp(i).toInt()}' y='${h - 4}' text-anchor='middle' font-size='6' fill='#555'>${svgEsc(xLabels[i])}</text>")
                }
            }
            // Series
            series.forEachIndexed { i, (name, vals, color) ->
                if (vals.size >= 2) {
                    val d = vals.indices.joinToString(" ") { j ->
                        "${if (j == 0) "M" else "L"}${xp(j).toInt()},${yp(vals[j]).toInt()}"
                    }
                    append("<path d='$d' fill='none' stroke='$color' stroke-width='1.5' stroke-linejoin='round'/>")
                } else if (vals.size == 1) {
                    append("<circle cx='${xp(0).toInt()}' cy='${yp(vals[0]).toInt()}' r='3' fill='$color'/>")
                }
                // Legend
                val legendW  = cw / series.size.coerceAtLeast(1)
                val lx = pl + i * legendW
                append("<rect x='$lx' y='2' width='10' height='5' fill='$color' rx='1'/>")
                append("<text x='${lx + 12}' y='8' font-size='7' fill='$color'>${svgEsc(name)}</text>")
            }
            append("</svg>")
        }
    }

    /** Single-series SVG bar chart. */
    private fun makeSvgBar(bars: List<Pair<String, Float>>, color: String = "#444", w: Int = 700, h: Int = 130): String {
        if (bars.isEmpty()) return "<p class='none'>No data for this period.</p>"
        val pl = 4; val pr = 4; val pt = 8; val pb = 30
        val cw = w - pl - pr; val ch = h - pt - pb
        val maxVal = bars.maxOf { it.second }.takeIf { it > 0f } ?: 1f
        // Integer division leaves the remainder of cw unused. With 7 bars each slot is 692 / 7 =
        // 98 px.
        val barW = cw / bars.size
        return buildString {
            append("<svg viewBox='0 0 $w $h' width='100%' style='font-family:monospace;display:block'>")
            append("<rect x='$pl' y='$pt' width='$cw' height='$ch' fill='#fafafa' stroke='#ccc' stroke-width='0.5'/>")
            bars.forEachIndexed { i, (label, value) ->
                val bh = (ch * (value / maxVal)).toInt().coerceAtLeast(1)
                val x  = pl + i * barW + 1
                val y  = pt + (ch - bh)
                append("<rect x='$x' y='$y' width='${maxOf(1, barW - 2)}' height='$bh' fill='$color' stroke='#222' stroke-width='0.3'/>")
                // Whole numbers print without a decimal, so 3.0 shows as "3" and 2.5 as "2.5".
                val valStr = if (value % 1f == 0f) "${value.toInt()}" else "%.1f".format(value)
                // The value goes inside the bar in white only when the bar is tall enough.
                // Otherwise it sits above the bar in dark text.
                if (bh > 14)
                    append("<text x='${barW / 2 + x - 1}' y='${y + 10}' text-anchor='middle' font-size='6.5' fill='#fff'>$valStr</text>")
                else
                    append("<text x='${barW / 2 + x - 1}' y='${y - 2}' text-anchor='middle' font-size='6.5' fill='#333'>$valStr</text>")
                // Labels longer than 9 characters become 8 characters plus a dot.
                val s = if (label.length > 9) label.take(8) + "." else label
                append("<text x='${barW / 2 + x - 1}' y='${h - 5}' text-anchor='middle' font-size='6' fill='#333'>${svgEsc(s)}</text>")
            }
            append("</svg>")
        }
    }
    /**
     * Any score outside 2..5, including 0 or 6, falls to Poor.
     */
    fun scoreHtml(score: Int) = when (score) {
        5 -> "[5-Excellent]"
        4 -> "[4-Good]"
        3 -> "[3-Neutral]"
        2 -> "[2-Low]"
        else -> "[1-Poor]"
    }

    private companion object {
        fun <T : Number> fmtAvg(list: List<T>): String =
            if (list.isEmpty()) "&mdash;" else "%.1f".format(list.map { it.toDouble() }.average())

        fun <T : Comparable<T>> fmtRange(list: List<T>): String = when {
            list.isEmpty() -> "&mdash;"
            list.size == 1 -> list[0].toString()
            else           -> "${list.min()} &ndash; ${list.max()}"
        }

        // Feelings linked to the log; if none are linked, those logged within windowMs of ts.
        fun feelingsFor(feelings: List<FeelingLog>, logId: Long, logType: String, ts: Long, windowMs: Long): List<FeelingLog> {
            val linked = feelings.filter { it.relatedLogId == logId && it.relatedLogType == logType }
            // Linked entries fully replace the time match. The window is inclusive on both sides
            // of ts.
            return if (linked.isNotEmpty()) linked else feelings.filter { abs(it.timestamp - ts) <= windowMs }
        }

        data class Corr(val feelingName: String, val avgScore: Float, val n: Int, val relatedVal: String, val isNum: Boolean)

        private fun htmlEsc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;")

        fun corrRows(items: List<Corr>): String = items.joinToString("") { c ->
            val ch    = if (c.avgScore >= 4f) "&#8593;" else if (c.avgScore <= 2f) "&#8595;" else "&#8594;"
            val color = if (c.avgScore >= 4f) "#2df24d" else if (c.avgScore <= 2f) "#da3422" else "#888"
            /**
             * Non-numeric rows are always bold. Numeric rows grow bolder as n rises.
             */
            val bw    = when { !c.isNum -> "bold"; c.n >= 5 -> "bold"; c.n >= 3 -> "600"; else -> "normal" }
            val nClass = if (c.n < 3) " n-few" else ""
            "<tr><td>${htmlEsc(c.feelingName.uppercase())}</td>" +
            "<td style='color:$color;font-weight:$bw'>$ch ${"%.1f".format(c.avgScore)}/5</td>" +
            "<td class='$nClass'>n=${c.n}</td>" +
            "<td>${c.relatedVal}</td></tr>"
        }

        fun todBucket(ts: Long): String {
            // Hour of day in the default time zone. Night covers 22 through 4.
            val h = java.util.Calendar.getInstance().apply { timeInMillis = ts }.get(java.util.Calendar.HOUR_OF_DAY)
            return when {
                h in 5..10   -> "Morning"
                h in 11..13  -> "Noon"
                h in 14..17  -> "Afternoon"
                h in 18..21  -> "Evening"
                else         -> "Night"
            }
        }
    }
}
