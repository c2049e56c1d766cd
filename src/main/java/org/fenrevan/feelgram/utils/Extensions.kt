/*
 * Small helpers for showing log times, for mapping a 1–5 score to an emoji or a color resource,
 * and for turning a day offset plus an hour into a timestamp and its matching label. startOfDay
 * and computeWhenTimestamp run the same Calendar steps and differ only in the hour they set.
 */
package org.fenrevan.feelgram.utils

import android.content.Context
import org.fenrevan.feelgram.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Long.toDisplayDate(): String =
    SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(Date(this))

fun Long.toDateOnly(): String =
    SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(this))

/**
 * Scores outside 1..5, such as 0 or 6, fall back to the score-1 emoji.
 */
fun Int.scoreEmoji(): String = when (this) {
    1 -> "😢"
    2 -> "😕"
    3 -> "😐"
    4 -> "🙂"
    5 -> "😄"
    else -> "😢"
}

/**
 * Uses the same fallback as scoreEmoji: any out-of-range score gets the score_1 color.
 */
fun Int.scoreColor(context: Context): Int = when (this) {
    1 -> context.getColor(R.color.score_1)
    2 -> context.getColor(R.color.score_2)
    3 -> context.getColor(R.color.score_3)
    4 -> context.getColor(R.color.score_4)
    5 -> context.getColor(R.color.score_5)
    else -> context.getColor(R.color.score_1)
}

/**
 * Calendar.add rolls across month and year boundaries, so daysAgo=1 on the first of a month gives
 * local midnight on the last day of the month before.
 */
fun startOfDay(daysAgo: Int = 0): Long {
    val cal = Calendar.getInstance()
    cal.add(Calendar.DAY_OF_YEAR, -daysAgo)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.timeInMillis
}

/**
 * Builds a timestamp for a given day-offset and preset hour.
 * @param daysBack  0 = today, 1 = yesterday, 2 = 2 days ago, 3 = 3 days ago
 * @param hour      24-hour clock: 8=morning, 12=noon, 14=afternoon, 19=evening, 22=night
 */
fun computeWhenTimestamp(daysBack: Int, hour: Int): Long {
    val cal = Calendar.getInstance()
    cal.add(Calendar.DAY_OF_YEAR, -daysBack)
    // Any hour is accepted here, not only the presets. The minute, second and millisecond fields
    // are then zeroed.
    cal.set(Calendar.HOUR_OF_DAY, hour)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.timeInMillis
}

/**
 * Mirrors the presets of computeWhenTimestamp. For example, (1, 19) gives "When: Yesterday ·
 * evening", while (5, 9) gives "When: Today · 9:00", because unknown offsets fall back to Today
 * and unknown hours print as hour:00.
 */
fun formatWhenLabel(daysBack: Int, hour: Int): String {
    val day = when (daysBack) {
        0    -> "Today"
        1    -> "Yesterday"
        2    -> "2 days ago"
        3    -> "3 days ago"
        else -> "Today"
    }
    val time = when (hour) {
        8  -> "morning"
        12 -> "noon"
        14 -> "afternoon"
        19 -> "evening"
        22 -> "night"
        else -> "$hour:00"
    }
    return "When: $day · $time"
}
