/*
 * Builds the single Room database that holds five log tables and hands out their DAOs. getInstance
 * creates it once per process. The migration chain lets an installed database at any version from
 * 1 to 4 step forward to version 5 while keeping its existing rows.
 */
package org.fenrevan.feelgram.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [FoodLog::class, FeelingLog::class, ActivityLog::class, Supplement::class, VitalsLog::class],
    version = 5,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun foodLogDao(): FoodLogDao
    abstract fun feelingLogDao(): FeelingLogDao
    abstract fun activityLogDao(): ActivityLogDao
    abstract fun supplementDao(): SupplementDao
    abstract fun vitalsLogDao(): VitalsLogDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null

        /**
         * Old rows get NULL in the two new columns, which matches the nullable stool fields of
         * ActivityLog.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE activity_logs ADD COLUMN stoolType TEXT")
                db.execSQL("ALTER TABLE activity_logs ADD COLUMN stoolOccurrence INTEGER")
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS supplements (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        dosage TEXT NOT NULL DEFAULT '',
                        timing TEXT NOT NULL DEFAULT '',
                        notes TEXT NOT NULL DEFAULT ''
                    )
                """.trimIndent())
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The default fills this NOT NULL column for rows that already exist, so a version
                // 2 row reads back with type 'Supplement'.
                db.execSQL("ALTER TABLE supplements ADD COLUMN type TEXT NOT NULL DEFAULT 'Supplement'")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column to a table that has rows, so old
                // food logs get an empty processingTags string.
                db.execSQL("ALTER TABLE food_logs ADD COLUMN processingTags TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // calories is nullable, so existing rows read back with null calories.
                db.execSQL("ALTER TABLE food_logs ADD COLUMN calories INTEGER")
                // No earlier step creates vitals_logs, so every upgrade path makes it here. The
                // columns must match VitalsLog exactly, or Room's check fails on open.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS vitals_logs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        timestamp INTEGER NOT NULL,
                        heartRateBpm INTEGER,
                        systolicBp INTEGER,
                        diastolicBp INTEGER,
                        weightKg REAL,
                        temperatureC REAL,
                        bloodOxygenPct INTEGER,
                        sleepHours REAL,
                        notes TEXT NOT NULL
                    )
                """.trimIndent())
            }
        }

        /**
         * The unlocked read is the fast path, and the second check inside synchronized stops two
         * threads from both building a database.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity. Room runs the
                // migrations in order from the stored version, so a version 3 file runs 3_4 and
                // then 4_5.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "feelgram.db"
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5).build().also { INSTANCE = it }
            }
    }
}
