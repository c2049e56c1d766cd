/*
 * Holds one feeling check-in as a Room row: four integer scores, a mood label, and an optional
 * link to another log that FeelingLogDao.getForLog finds.
 */
package org.fenrevan.feelgram.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "feeling_logs")
data class FeelingLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val overallScore: Int,
    val energyLevel: Int,
    val digestiveComfort: Int,
    val mentalClarity: Int,
    val mood: String,
    // Optional link to another log; -1 and "" when not linked
    val relatedLogId: Long = -1,
    val relatedLogType: String = "",
    val notes: String = ""
)
