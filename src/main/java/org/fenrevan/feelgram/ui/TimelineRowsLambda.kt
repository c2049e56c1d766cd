/*
 * Turns one timestamp into one HTML table row of the report timeline. The row holds a day and time
 * cell, then food, activity and feeling cells. Each cell is filled from the log entry whose
 * timestamp equals the given one, or left empty. Free-text fields go through the activity's
 * escapeHtml.
 */
package org.fenrevan.feelgram.ui

import java.text.SimpleDateFormat
import java.util.Date

import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog

internal class TimelineRowsLambda(
    private val fmtDay: SimpleDateFormat,
    private val fmtTime: SimpleDateFormat,
    private val foods: List<FoodLog>,
    private val includeActivity: Boolean,
    private val exerciseLogs: List<ActivityLog>,
    private val feelings: List<FeelingLog>,
    private val activity: PrintReportActivity
) : (Long) -> CharSequence {

    override fun invoke(ts: Long): CharSequence {
        val day = fmtDay.format(Date(ts))
        val time = fmtTime.format(Date(ts))

    // Matching needs exact timestamp equality, and only the first entry per list is shown for a
    // given timestamp.
    val f = foods.firstOrNull     { it.timestamp == ts }
    val a = if (includeActivity) exerciseLogs.firstOrNull { it.timestamp == ts } else null
    val fl = feelings.firstOrNull { it.timestamp == ts }

    val foodCell   = f?.let {
        // Empty pieces are dropped, so "rice, ,beans" becomes "rice, beans".
        val types = it.foodType.split(",").map { t -> t.trim() }.filter { t -> t.isNotEmpty() }
        // A null calories value drops the "· kcal" suffix entirely.
        val cal = it.calories?.let { c -> " &middot; $c kcal" } ?: ""
        "${activity.escapeHtml(types.joinToString(", "))}<br/><small>${activity.escapeHtml(it.cookingMethod)}$cal</small>"
    } ?: ""
    val actCell    = a?.let { "${activity.escapeHtml(it.activityType)}<br/><small>${activity.escapeHtml(it.intensity)} &middot; ${it.durationMinutes}m</small>" } ?: ""
    val feelCell   = fl?.let {
        "${it.overallScore} ${activity.scoreHtml(it.overallScore)}<br/>" +
        "<small>E:${it.energyLevel} D:${it.digestiveComfort} C:${it.mentalClarity}</small>"
    } ?: ""

        // With activity excluded, the row has three cells instead of four, so the table header
        // must match the same flag.
        return if (includeActivity)
            "<tr><td>$day<br/><small>$time</small></td>" +
            "<td>$foodCell</td><td>$actCell</td><td>$feelCell</td></tr>"
        else
            "<tr><td>$day<br/><small>$time</small></td>" +
            "<td>$foodCell</td><td>$feelCell</td></tr>"
    }
}
