/*
 * Holds one eaten food as a Room row, and processingTags and calories have defaults so a log can
 * be built without them.
 */
package org.fenrevan.feelgram.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "food_logs")
data class FoodLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val foodType: String,
    val cookingMethod: String,
    val tasteTags: String,
    val processingTags: String = "",
    val calories: Int? = null,
    val notes: String = ""
)
