/*
 * Wraps the four log types in one sealed hierarchy so a single list and adapter can hold them all.
 * Each subclass exposes its log's timestamp, which the adapter's diff uses to identify rows.
 */
package org.fenrevan.feelgram.ui.adapter

import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog

sealed class HistoryItem {
    abstract val timestamp: Long
    data class Food(val log: FoodLog)       : HistoryItem() { override val timestamp = log.timestamp }
    data class Feeling(val log: FeelingLog) : HistoryItem() { override val timestamp = log.timestamp }
    data class Vitals(val log: VitalsLog)   : HistoryItem() { override val timestamp = log.timestamp }
    data class Activity(val log: ActivityLog) : HistoryItem() { override val timestamp = log.timestamp }
}
