package org.fenrevan.feelgram.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A single vitals snapshot.
 * Any nullable field that wasn't recorded stays null.
 */
@Entity(tableName = "vitals_logs")
data class VitalsLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val heartRateBpm: Int? = null,
    val systolicBp: Int? = null,
    val diastolicBp: Int? = null,
    val weightKg: Float? = null,
    val temperatureC: Float? = null,
    val bloodOxygenPct: Int? = null,
    val sleepHours: Float? = null,
    val notes: String = ""
)
