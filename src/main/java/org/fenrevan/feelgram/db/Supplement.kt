package org.fenrevan.feelgram.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tracked supplement or vitamin.
 */
@Entity(tableName = "supplements")
data class Supplement(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val type: String = "Supplement",
    val dosage: String = "",
    val timing: String = "",
    val notes: String = ""
)
