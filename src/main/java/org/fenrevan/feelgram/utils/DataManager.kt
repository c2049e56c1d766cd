/*
 * Turns five kinds of health log records into one indented JSON document, loads such a document
 * back into the database, and saves the JSON text to the shared Downloads folder. Export takes
 * ready lists and does no database work, while import reads every table up front to build sets of
 * existing keys and then inserts each section in a fixed order: foods, activities, feelings,
 * vitals, supplements. The JSON keys that export writes are the ones import reads, except the
 * header fields and each record's id, which import never reads. Saving is separate from export, so
 * a caller passes the string from exportToJson to saveToDownloads.
 */
package org.fenrevan.feelgram.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.db.VitalsLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state, so every call works only on its arguments and the database passed in.
 */
object DataManager {

    /**
     * Nullable fields are written only when they have a value, so an absent key in the output
     * means null and the import side turns has() false back into null.
     */
    fun exportToJson(
        foods: List<FoodLog>,
        activities: List<ActivityLog>,
        feelings: List<FeelingLog>,
        vitals: List<VitalsLog>,
        supplements: List<Supplement>
    ): String {
        // The version, app and exported_at header keys are written here but never checked by
        // importFromJson.
        val root = JSONObject().apply {
            put("version", 1)
            put("app", "Feelgram")
            put("exported_at", System.currentTimeMillis())

            put("food_logs", JSONArray().apply {
                foods.forEach { f ->
                    put(JSONObject().apply {
                        put("id", f.id)
                        put("timestamp", f.timestamp)
                        put("foodType", f.foodType)
                        put("cookingMethod", f.cookingMethod)
                        put("tasteTags", f.tasteTags)
                        put("processingTags", f.processingTags)
                        // Leaving calories out when it is null pairs with import's has/isNull
                        // test, which restores null for a missing key.
                        f.calories?.let { put("calories", it) }
                        put("notes", f.notes)
                    })
                }
            })

            put("activity_logs", JSONArray().apply {
                activities.forEach { a ->
                    put(JSONObject().apply {
                        put("id", a.id)
                        put("timestamp", a.timestamp)
                        put("activityType", a.activityType)
                        put("intensity", a.intensity)
                        put("durationMinutes", a.durationMinutes)
                        // Both stool fields are left out when null; import treats a missing key as
                        // null through has().
                        a.stoolType?.let { put("stoolType", it) }
                        a.stoolOccurrence?.let { put("stoolOccurrence", it) }
                        put("notes", a.notes)
                    })
                }
            })

            put("feeling_logs", JSONArray().apply {
                feelings.forEach { f ->
                    put(JSONObject().apply {
                        put("id", f.id)
                        put("timestamp", f.timestamp)
                        put("overallScore", f.overallScore)
                        put("energyLevel", f.energyLevel)
                        put("digestiveComfort", f.digestiveComfort)
                        put("mentalClarity", f.mentalClarity)
                        put("mood", f.mood)
                        // relatedLogId is always written; import falls back to -1 only when the
                        // key is missing altogether.
                        put("relatedLogId", f.relatedLogId)
                        put("relatedLogType", f.relatedLogType)
                        put("notes", f.notes)
                    })
                }
            })

            put("vitals_logs", JSONArray().apply {
                vitals.forEach { v ->
                    put(JSONObject().apply {
                        put("id", v.id)
                        put("timestamp", v.timestamp)
                        v.heartRateBpm?.let  { put("heartRateBpm", it) }
                        v.systolicBp?.let    { put("systolicBp", it) }
                        v.diastolicBp?.let   { put("diastolicBp", it) }
                        // Float values are widened to Double here and narrowed back with toFloat
                        // on import, so 72.5 is written as 72.5 and read back as 72.5f.
                        v.weightKg?.let      { put("weightKg", it.toDouble()) }
                        v.temperatureC?.let  { put("temperatureC", it.toDouble()) }
                        v.bloodOxygenPct?.let { put("bloodOxygenPct", it) }
                        v.sleepHours?.let    { put("sleepHours", it.toDouble()) }
                        put("notes", v.notes)
                    })
                }
            })

            put("supplements", JSONArray().apply {
                supplements.forEach { s ->
                    put(JSONObject().apply {
                        put("id", s.id)
                        put("name", s.name)
                        put("type", s.type)
                        put("dosage", s.dosage)
                        put("timing", s.timing)
                        put("notes", s.notes)
                    })
                }
            })
        }
        // An indent of 2 pretty-prints the document with two spaces per nesting level.
        return root.toString(2)
    }

    /**
     * skipped is one total across all five sections, counting entries whose key already existed in
     * the database.
     */
    data class ImportResult(
        val foodsAdded: Int,
        val activitiesAdded: Int,
        val feelingsAdded: Int,
        val vitalsAdded: Int,
        val supplementsAdded: Int,
        val skipped: Int
    )

    /**
     * Parse errors, or a missing required key such as timestamp, throw a JSONException. No
     * transaction is opened here, so rows inserted before the failing entry remain.
     */
    suspend fun importFromJson(json: String, db: AppDatabase): ImportResult {
        val root = JSONObject(json)
        var foodsAdded = 0; var activitiesAdded = 0; var feelingsAdded = 0
        var vitalsAdded = 0; var supplementsAdded = 0; var skipped = 0

        // Dedup by timestamp (supplements by name|type)
        val existingFoodTs  = db.foodLogDao().getAll().map { it.timestamp }.toSet()
        /**
         * Each set is filled once, before any insert, and is never updated. Two entries in one
         * file with the same timestamp are therefore both inserted; only matches against rows that
         * were already stored are skipped.
         */
        val existingActTs   = db.activityLogDao().getAll().map { it.timestamp }.toSet()
        val existingFeelTs  = db.feelingLogDao().getAll().map { it.timestamp }.toSet()
        val existingVitTs   = db.vitalsLogDao().getAll().map { it.timestamp }.toSet()
        val existingSupKeys = db.supplementDao().getAll().map { "${it.name}|${it.type}" }.toSet()

        if (root.has("food_logs")) {
            val arr = root.getJSONArray("food_logs")
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val ts = o.getLong("timestamp")
                // A food entry whose timestamp equals a stored food's timestamp is skipped
                // whatever its other fields hold. For example, ts 1000 with a stored row at 1000
                // raises skipped by 1 and inserts nothing.
                if (ts in existingFoodTs) { skipped++; continue }
                // The id from the file is not passed in. Missing text fields become "" through
                // optString, and calories stays null when the key is absent or holds JSON null.
                db.foodLogDao().insert(FoodLog(
                    timestamp = ts,
                    foodType = o.optString("foodType"),
                    cookingMethod = o.optString("cookingMethod"),
                    tasteTags = o.optString("tasteTags"),
                    processingTags = o.optString("processingTags"),
                    calories = if (o.has("calories") && !o.isNull("calories")) o.getInt("calories") else null,
                    notes = o.optString("notes")
                ))
                foodsAdded++
            }
        }

        if (root.has("activity_logs")) {
            val arr = root.getJSONArray("activity_logs")
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val ts = o.getLong("timestamp")
                if (ts in existingActTs) { skipped++; continue }
                // durationMinutes defaults to 0 through optInt when absent; the stool fields are
                // null only when their keys are absent.
                db.activityLogDao().insert(ActivityLog(
                    timestamp = ts,
                    activityType = o.optString("activityType"),
                    intensity = o.optString("intensity"),
                    durationMinutes = o.optInt("durationMinutes"),
                    stoolType = if (o.has("stoolType")) o.getString("stoolType") else null,
                    stoolOccurrence = if (o.has("stoolOccurrence")) o.getInt("stoolOccurrence") else null,
                    notes = o.optString("notes")
                ))
                activitiesAdded++
            }
        }

        if (root.has("feeling_logs")) {
            val arr = root.getJSONArray("feeling_logs")
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val ts = o.getLong("timestamp")
                if (ts in existingFeelTs) { skipped++; continue }
                // The four scores use getInt, so a feeling entry lacking any of them throws and
                // ends the import at that entry; relatedLogId defaults to -1.
                db.feelingLogDao().insert(FeelingLog(
                    timestamp = ts,
                    overallScore = o.getInt("overallScore"),
                    energyLevel = o.getInt("energyLevel"),
                    digestiveComfort = o.getInt("digestiveComfort"),
                    mentalClarity = o.getInt("mentalClarity"),
                    mood = o.optString("mood"),
                    relatedLogId = o.optLong("relatedLogId", -1L),
                    relatedLogType = o.optString("relatedLogType"),
                    notes = o.optString("notes")
                ))
                feelingsAdded++
            }
        }

        if (root.has("vitals_logs")) {
            val arr = root.getJSONArray("vitals_logs")
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val ts = o.getLong("timestamp")
                if (ts in existingVitTs) { skipped++; continue }
                // Each vital is null when its key is absent. Decimal vitals are read as Double and
                // narrowed to Float to match the entity fields.
                db.vitalsLogDao().insert(VitalsLog(
                    timestamp    = ts,
                    heartRateBpm = if (o.has("heartRateBpm")) o.getInt("heartRateBpm") else null,
                    systolicBp   = if (o.has("systolicBp")) o.getInt("systolicBp") else null,
                    diastolicBp  = if (o.has("diastolicBp")) o.getInt("diastolicBp") else null,
                    weightKg     = if (o.has("weightKg")) o.getDouble("weightKg").toFloat() else null,
                    temperatureC = if (o.has("temperatureC")) o.getDouble("temperatureC").toFloat() else null,
                    bloodOxygenPct = if (o.has("bloodOxygenPct")) o.getInt("bloodOxygenPct") else null,
                    sleepHours   = if (o.has("sleepHours")) o.getDouble("sleepHours").toFloat() else null,
                    notes        = o.optString("notes")
                ))
                vitalsAdded++
            }
        }

        if (root.has("supplements")) {
            val arr = root.getJSONArray("supplements")
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Supplements match on name and type rather than timestamp, and the type falls
                // back to "Supplement" exactly as in the insert below. An entry {"name":"Zinc"}
                // gives the key "Zinc|Supplement", which matches a stored Zinc row of that type.
                val key = "${o.optString("name")}|${o.optString("type", "Supplement")}"
                if (key in existingSupKeys) { skipped++; continue }
                db.supplementDao().insert(Supplement(
                    name   = o.optString("name"),
                    type   = o.optString("type", "Supplement"),
                    dosage = o.optString("dosage"),
                    timing = o.optString("timing"),
                    notes  = o.optString("notes")
                ))
                supplementsAdded++
            }
        }

        return ImportResult(foodsAdded, activitiesAdded, feelingsAdded,
                            vitalsAdded, supplementsAdded, skipped)
    }

    /**
     * Returns a path to show the user, "Downloads/<name>" on newer systems or an absolute file
     * path on older ones, or "Export failed" when MediaStore refuses the insert.
     */
    fun saveToDownloads(context: Context, json: String): String {
        // From Android Q onward the file goes through MediaStore instead of a direct file path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The name carries the current time to the second in the default locale, so two saves
            // within the same second produce the same display name.
            val filename = "feelgram_backup_${
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            }.json"
            val cv = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, filename)
                put(MediaStore.Downloads.MIME_TYPE, "application/json")
                // IS_PENDING set to 1 keeps the entry hidden from other apps while its bytes are
                // written.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
                ?: return "Export failed"
            resolver.openOutputStream(uri)?.use { it.write(json.toByteArray()) }
            // The values are cleared so that the update changes only IS_PENDING, and setting it to
            // 0 publishes the finished file.
            cv.clear(); cv.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(uri, cv, null, null)
            "Downloads/$filename"
        } else {
            val filename = "feelgram_backup_${
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            }.json"
            // The deprecated public-directory API is used only on versions before Q.
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // mkdirs creates the Downloads folder if it is missing; FileWriter then creates or
            // overwrites the file.
            dir.mkdirs()
            val file = File(dir, filename)
            FileWriter(file).use { it.write(json) }
            file.absolutePath
        }
    }
}
