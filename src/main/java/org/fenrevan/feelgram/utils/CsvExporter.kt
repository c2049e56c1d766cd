/*
 * Builds a text export of the four log lists and saves it as a .csv file in the shared Downloads
 * folder. export fills one string with a header block and then a food, activity, feeling and
 * vitals section. Each section has its own header row and one row per entry, so the file holds
 * several tables rather than one CSV table. Text fields are quoted by csv, and nullable numbers
 * become empty cells. The finished string goes to saveViaMediaStore on Android 10 (Q) and later,
 * or to saveLegacy before that.
 */
package org.fenrevan.feelgram.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CsvExporter {

    /**
     * ts reuses this one formatter for every row timestamp and for the Generated line, using the
     * device's default locale and time zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private fun ts(ms: Long) = sdf.format(Date(ms))

    /**
     * Returns whatever the chosen save path returns: a location string, or "Export failed" when
     * MediaStore gives no URI.
     */
    fun export(
        context: Context,
        foods: List<FoodLog>,
        activities: List<ActivityLog>,
        feelings: List<FeelingLog>,
        vitals: List<VitalsLog>
    ): String {
        val sb = StringBuilder()
        sb.appendLine("=== FEELGRAM EXPORT ===")
        sb.appendLine("Generated: ${ts(System.currentTimeMillis())}")
        sb.appendLine("Credit: Jordan Doe · maker.example")
        sb.appendLine()

        sb.appendLine("--- FOOD LOGS ---")
        sb.appendLine("timestamp,food_type,cooking_method,taste_tags,processing_tags,calories,notes")
        // A null calories value prints as an empty cell, which keeps the column count equal to the
        // header's seven.
        foods.forEach { f ->
            sb.appendLine(
                "${ts(f.timestamp)},${csv(f.foodType)},${csv(f.cookingMethod)}," +
                "${csv(f.tasteTags)},${csv(f.processingTags)},${f.calories ?: ""},${csv(f.notes)}"
            )
        }
        sb.appendLine()

        sb.appendLine("--- ACTIVITY LOGS ---")
        sb.appendLine("timestamp,activity_type,intensity,duration_min,notes")
        activities.forEach { a ->
            sb.appendLine("${ts(a.timestamp)},${csv(a.activityType)},${csv(a.intensity)},${a.durationMinutes},${csv(a.notes)}")
        }
        sb.appendLine()

        sb.appendLine("--- FEELING LOGS ---")
        sb.appendLine("timestamp,overall_score,energy,digestive,clarity,mood,related_log_id,related_log_type,notes")
        // The scores and the related-log id and type are written unquoted, so only mood and notes
        // go through csv.
        feelings.forEach { f ->
            sb.appendLine(
                "${ts(f.timestamp)},${f.overallScore},${f.energyLevel},${f.digestiveComfort}," +
                "${f.mentalClarity},${csv(f.mood)},${f.relatedLogId},${f.relatedLogType},${csv(f.notes)}"
            )
        }
        sb.appendLine()

        sb.appendLine("--- VITALS LOGS ---")
        sb.appendLine("timestamp,heart_rate_bpm,systolic_bp,diastolic_bp,weight_kg,temp_c,spo2_pct,sleep_hours,notes")
        vitals.forEach { v ->
            sb.appendLine(
                "${ts(v.timestamp)},${v.heartRateBpm ?: ""},${v.systolicBp ?: ""},${v.diastolicBp ?: ""}," +
                "${v.weightKg ?: ""},${v.temperatureC ?: ""},${v.bloodOxygenPct ?: ""},${v.sleepHours ?: ""}," +
                csv(v.notes)
            )
        }

        val content = sb.toString()
        // The name follows the pattern yyyyMMdd_HHmmss, so two exports made in the same second get
        // the same file name.
        val fileName = "feelgram_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.csv"

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveViaMediaStore(context, fileName, content)
        } else {
            saveLegacy(fileName, content)
        }
    }

    private fun saveViaMediaStore(context: Context, name: String, content: String): String {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, name)
            put(MediaStore.Downloads.MIME_TYPE, "text/csv")
            // While IS_PENDING is 1, other apps cannot see the entry as bytes are written. The
            // update below sets it back to 0 to publish the file.
            put(MediaStore.Downloads.IS_PENDING, 1)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: return "Export failed"
        // Bytes come from the platform default charset of toByteArray, which is UTF-8 in Kotlin.
        resolver.openOutputStream(uri)?.use { it.write(content.toByteArray()) }
        values.clear()
        values.put(MediaStore.Downloads.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
        // This is a display label, not an absolute path, unlike the value saveLegacy returns.
        return "Downloads/$name"
    }

    private fun saveLegacy(name: String, content: String): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // mkdirs creates Downloads if it is missing. FileWriter then replaces any file with the
        // same name.
        dir.mkdirs()
        val file = File(dir, name)
        FileWriter(file).use { it.write(content) }
        return file.absolutePath
    }

    // Wraps a value in quotes, doubling any embedded quotes.
    private fun csv(value: String): String = "\"${value.replace("\"", "\"\"")}\""
}
