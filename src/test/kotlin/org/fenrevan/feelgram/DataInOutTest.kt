/*
 * Robolectric tests for getting data in and out. One test exports CSV from the history screen, and
 * another runs JSON export and re-import from the home screen. A third imports files that cannot
 * be read. Robolectric's shadow content resolver captures the bytes written to Downloads, and the
 * import tests feed a file URI back through the picker result. The fixtures hold a comma and
 * embedded quotes in text fields, so escaping is checked too.
 */
package org.fenrevan.feelgram

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.HistoryActivity
import org.fenrevan.feelgram.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataInOutTest {
    @After fun tearDown() = Screens.resetDatabase()

    private val food = FoodLog(timestamp = 1_000L, foodType = "Fruit,Nuts", cookingMethod = "Raw", tasteTags = "Sweet",
        processingTags = "Organic", calories = 250, notes = "said \"yum\", twice")
    private val activity = ActivityLog(timestamp = 2_000L, activityType = "🚽 Stool", intensity = "", durationMinutes = 0,
        stoolType = "Soft", stoolOccurrence = 2, notes = "")
    private val feeling = FeelingLog(timestamp = 3_000L, overallScore = 4, energyLevel = 3, digestiveComfort = 5,
        mentalClarity = 2, mood = "Good", relatedLogId = 1, relatedLogType = "food", notes = "ok")
    private val vitals = VitalsLog(timestamp = 4_000L, heartRateBpm = 70, weightKg = 74.5f, sleepHours = 6.5f, notes = "am")
    private val supplement = Supplement(name = "Zinc", type = "Supplement", dosage = "15 mg", timing = "Evening", notes = "")

    private fun store() = query {
        foodLogDao().insert(food); activityLogDao().insert(activity); feelingLogDao().insert(feeling)
        vitalsLogDao().insert(vitals); supplementDao().insert(supplement)
    }

    /** The host's part of MediaStore: the stream the next inserted Downloads entry is written to. */
    private fun downloads(): ByteArrayOutputStream {
        val out = ByteArrayOutputStream()
        // The URI ends in /1, so the stream receives the writes only if the app's new Downloads
        // entry gets row id 1.
        shadowOf(Screens.app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), out)
        return out
    }

    @Test
    fun historyExportsTheFourSectionCsv() {
        store()
        val out = downloads()
        val screen = Screens.start(HistoryActivity::class.java)
        screen.tap(R.id.btnExportCsv)
        Screens.waitFor { Screens.toast() != null }
        assertTrue(Screens.toast()!!.matches(Regex("CSV saved: Downloads/feelgram_\\d{8}_\\d{6}\\.csv")))
        val csv = out.toString("UTF-8")
        // Expected times use the same pattern in the test's default zone, so the check does not
        // hard-code a zone.
        val time = { ms: Long -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms)) }
        val lines = csv.lines()
        // Each section header is followed by its column row and then its first data row, hence the
        // offset of 2.
        fun after(header: String) = lines[lines.indexOf(header) + 2]
        // Embedded quotes are doubled and the comma stays inside the quotes, as CSV escaping
        // requires.
        assertEquals("${time(1_000L)},\"Fruit,Nuts\",\"Raw\",\"Sweet\",\"Organic\",250,\"said \"\"yum\"\", twice\"",
            after("--- FOOD LOGS ---"))
        assertEquals("${time(2_000L)},\"🚽 Stool\",\"\",0,\"\"", after("--- ACTIVITY LOGS ---"))
        assertEquals("${time(3_000L)},4,3,5,2,\"Good\",1,food,\"ok\"", after("--- FEELING LOGS ---"))
        // Unset vitals fields come out as empty cells. Systolic, diastolic, temperature and SpO2
        // are blank, while weight and sleep are filled.
        assertEquals("${time(4_000L)},70,,,74.5,,,6.5,\"am\"", after("--- VITALS LOGS ---"))
        assertEquals("timestamp,heart_rate_bpm,systolic_bp,diastolic_bp,weight_kg,temp_c,spo2_pct,sleep_hours,notes",
            lines[lines.indexOf("--- VITALS LOGS ---") + 1])
    }

    private fun import(home: Activity, uri: Uri): String {
        // Earlier toasts are cleared so that the wait below sees only the one produced by this
        // import.
        ShadowToast.reset()
        home.tap(R.id.btnImportData)
        // The picker activity is never run. Its request intent is taken back and answered with
        // RESULT_OK and the file URI, as if the user had chosen the file.
        val picker = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        Screens.waitFor { Screens.toast() != null }
        return Screens.toast()!!
    }

    @Test
    fun jsonExportAndImportRoundTripEveryFieldAndSkipDuplicates() {
        store()
        val out = downloads()
        val home = Screens.start(MainActivity::class.java)
        home.tap(R.id.btnExportData)
        Screens.waitFor { Screens.toast() != null }
        assertTrue(Screens.toast()!!.matches(Regex("Exported to Downloads/feelgram_backup_\\d{8}_\\d{6}\\.json")))
        val json = JSONObject(out.toString("UTF-8"))
        assertEquals(listOf(1, "Feelgram"), listOf(json.getInt("version"), json.getString("app")))
        assertEquals(listOf(1, 1, 1, 1, 1), listOf("food_logs", "activity_logs", "feeling_logs", "vitals_logs", "supplements")
            .map { json.getJSONArray(it).length() })
        val savedVitals = json.getJSONArray("vitals_logs").getJSONObject(0)
        // Null vitals fields are left out of the JSON rather than written as null.
        assertFalse(savedVitals.has("systolicBp") || savedVitals.has("temperatureC"))

        // Room refuses clearAllTables on the main thread, so it runs on a separate thread that is
        // joined before continuing.
        Thread { Screens.db.clearAllTables() }.apply { start(); join() }
        val file = File(Screens.app.cacheDir, "backup.json").apply { writeBytes(out.toByteArray()) }
        assertEquals("Imported: 1 food, 1 activity, 1 feeling, 1 vitals, 1 supplements", import(home, Uri.fromFile(file)))
        // Rows get new ids on import and the fixtures were built without one, so resetting id to 0
        // compares every other field.
        assertEquals(food, query { foodLogDao().getAll() }.single().copy(id = 0))
        assertEquals(activity, query { activityLogDao().getAll() }.single().copy(id = 0))
        assertEquals(feeling, query { feelingLogDao().getAll() }.single().copy(id = 0))
        assertEquals(vitals, query { vitalsLogDao().getAll() }.single().copy(id = 0))
        assertEquals(supplement, query { supplementDao().getAll() }.single().copy(id = 0))

        val more = JSONObject(out.toString("UTF-8"))
        // The file now holds the five original rows plus a Dairy food at 9,000 ms and a Zinc
        // supplement typed Medication. The second import adds only those two and skips 5. A Zinc
        // with a different type is not a duplicate of the stored Zinc Supplement. The third import
        // skips all 7.
        more.getJSONArray("food_logs").put(JSONObject().put("timestamp", 9_000L).put("foodType", "Dairy"))
        more.getJSONArray("supplements").put(JSONObject().put("name", "Zinc").put("type", "Medication"))
        file.writeText(more.toString())
        assertEquals("Imported: 1 food, 1 supplements. 5 duplicates skipped.", import(home, Uri.fromFile(file)))
        assertEquals("Imported: nothing new. 7 duplicates skipped.", import(home, Uri.fromFile(file)))
    }

    @Test
    fun unreadableFilesGiveTheirToast() {
        val home = Screens.start(MainActivity::class.java)
        val bad = File(Screens.app.cacheDir, "bad.json").apply { writeText("{ not json") }
        // Malformed JSON and a file that does not exist both end in the failure toast, and no food
        // rows are stored.
        assertTrue(import(home, Uri.fromFile(bad)).startsWith("Import failed: "))
        assertTrue(import(home, Uri.fromFile(File(Screens.app.cacheDir, "missing.json"))).startsWith("Import failed: "))
        assertEquals(0, query { foodLogDao().getAll() }.size)
    }
}

