/*
 * Checks that databases written by earlier app versions open at version 5 with their rows kept.
 * For each old version the test writes feelgram.db by hand with plain SQLite, stamps the version
 * and then opens the home screen, which opens the database through the app. Later columns and
 * tables are added by version threshold. Versions 2 and up gain stool columns and the supplements
 * table, version 3 adds the supplement type, and version 4 adds processingTags.
 */
package org.fenrevan.feelgram

import android.database.sqlite.SQLiteDatabase
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest {
    @After fun tearDown() = Screens.resetDatabase()

    /** Writes feelgram.db as the app left it at the given version: no vitals table, and one row in each other table. */
    private fun oldDatabase(version: Int) {
        // The app's open database is reset before its file is deleted, so the next open reads the
        // hand-built file.
        Screens.resetDatabase()
        Screens.app.deleteDatabase("feelgram.db")
        val file = Screens.app.getDatabasePath("feelgram.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            val base = "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL"
            db.execSQL("CREATE TABLE food_logs ($base, foodType TEXT NOT NULL, cookingMethod TEXT NOT NULL, " +
                "tasteTags TEXT NOT NULL, notes TEXT NOT NULL" +
                (if (version >= 4) ", processingTags TEXT NOT NULL DEFAULT ''" else "") + ")")
            db.execSQL("CREATE TABLE activity_logs ($base, activityType TEXT NOT NULL, intensity TEXT NOT NULL, " +
                "durationMinutes INTEGER NOT NULL, notes TEXT NOT NULL" +
                (if (version >= 2) ", stoolType TEXT, stoolOccurrence INTEGER" else "") + ")")
            db.execSQL("CREATE TABLE feeling_logs ($base, overallScore INTEGER NOT NULL, energyLevel INTEGER NOT NULL, " +
                "digestiveComfort INTEGER NOT NULL, mentalClarity INTEGER NOT NULL, mood TEXT NOT NULL, " +
                "relatedLogId INTEGER NOT NULL, relatedLogType TEXT NOT NULL, notes TEXT NOT NULL)")
            db.execSQL("INSERT INTO food_logs (timestamp, foodType, cookingMethod, tasteTags, notes) VALUES (?, ?, ?, ?, ?)",
                arrayOf(1_000L, "Fruit", "Raw", "Sweet", "old"))
            db.execSQL("INSERT INTO activity_logs (timestamp, activityType, intensity, durationMinutes, notes) VALUES (?, ?, ?, ?, ?)",
                arrayOf(2_000L, "Yoga", "Light", 30, ""))
            db.execSQL("INSERT INTO feeling_logs (timestamp, overallScore, energyLevel, digestiveComfort, mentalClarity, mood, " +
                "relatedLogId, relatedLogType, notes) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf(3_000L, 4, 4, 4, 4, "Good", 1L, "food", ""))
            if (version >= 2) {
                db.execSQL("CREATE TABLE supplements (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                    "dosage TEXT NOT NULL DEFAULT '', timing TEXT NOT NULL DEFAULT '', notes TEXT NOT NULL DEFAULT ''" +
                    (if (version >= 3) ", type TEXT NOT NULL DEFAULT 'Supplement'" else "") + ")")
                // type is not given, so on version 3 and 4 schemas the column default fills it.
                db.execSQL("INSERT INTO supplements (name, dosage) VALUES (?, ?)", arrayOf("Iron", "10 mg"))
            }
            // This sets SQLite's user_version, which Room reads to decide which upgrade steps to
            // run.
            db.version = version
        }
    }

    @Test
    fun versionsOneToFourOpenAtFiveWithTheirRows() {
        for (version in 1..4) {
            oldDatabase(version)
            // The home screen is the first to open the database after an update.
            val home = Screens.start(MainActivity::class.java)
            // Feeling has the latest timestamp of the three logs (3,000 ms against 1,000 and
            // 2,000), so the last-entry line shows it once the data has loaded.
            assertTrue(Screens.waitFor { home.text(R.id.tvLastEntry).startsWith("💭  Feeling · ") })
            assertEquals(5, query { openHelper.readableDatabase.version })
            val food = query { foodLogDao().getAll() }.single()
            assertEquals(listOf("Fruit", "Raw", "Sweet", "old", ""), listOf(food.foodType, food.cookingMethod, food.tasteTags, food.notes, food.processingTags))
            // No old schema has a calories column, so the value must come through as null.
            assertNull(food.calories)
            val activity = query { activityLogDao().getAll() }.single()
            assertEquals("Yoga" to 30, activity.activityType to activity.durationMinutes)
            // Version 1 has no stool columns, and versions 2 to 4 insert the row without them, so
            // both are null in every case.
            assertNull(activity.stoolType)
            assertNull(activity.stoolOccurrence)
            assertEquals(1L, query { feelingLogDao().getAll() }.single().relatedLogId)
            assertEquals(emptyList<VitalsLog>(), query { vitalsLogDao().getAll() })
            // The vitals table exists and accepts rows after the upgrade, though no old schema
            // created it.
            query { vitalsLogDao().insert(VitalsLog(timestamp = 4_000L, heartRateBpm = 66)) }
            assertEquals(66, query { vitalsLogDao().getAll() }.single().heartRateBpm)
            val supplements = query { supplementDao().getAll() }
            // Version 1 has no supplements table, so nothing is expected. Later versions expect
            // the Iron row with type Supplement, including version 2, whose table had no type
            // column.
            assertEquals(if (version >= 2) listOf("Iron|Supplement|10 mg") else emptyList<String>(),
                supplements.map { "${it.name}|${it.type}|${it.dosage}" })
        }
    }
}
