/*
 * Builds one HTML histogram row for a score, drawing one square entity per feeling log whose
 * overall score equals it.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.FeelingLog

internal class ScoreDistHtml(
    private val feelings: List<FeelingLog>,
    private val activity: PrintReportActivity
) : (Int) -> CharSequence {
    override fun invoke(s: Int): CharSequence {
        // Each call scans the whole list, so three matches yield three squares followed by "3".
        val count = feelings.count { it.overallScore == s }
        // Zero matches leave the bar empty, showing only "0".
        val bars = "&#9642;".repeat(count)
        return "<tr><td>$s ${ activity.scoreHtml(s) }</td><td>$bars $count</td></tr>"
    }
}
