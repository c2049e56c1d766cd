/*
 * Defines the Room row for one logged activity: a type, an intensity and a duration, plus optional
 * stool details.
 */
package org.fenrevan.feelgram.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "activity_logs")
data class ActivityLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val activityType: String,
    val intensity: String,
    val durationMinutes: Int,
    // Bowel-specific fields (nullable)
    val stoolType: String? = null,
    val stoolOccurrence: Int? = null,
    val notes: String = ""
)
