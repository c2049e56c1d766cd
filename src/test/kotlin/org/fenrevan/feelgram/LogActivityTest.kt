/*
 * Exercises the activity logging screen. Chip taps pick the activity, intensity, unit and
 * sub-type, text fields supply duration and stool occurrence, and saving writes an ActivityLog row
 * that the tests read back through the DAO. The helper logged runs one full entry per call. The
 * other tests cover which form sections each activity chip shows, the refusal messages for missing
 * choices, and edit mode, where an existing row's id is passed in and that same row is updated.
 * The database is reset after each test.
 */
package org.fenrevan.feelgram

import android.view.View
import com.google.android.material.chip.Chip
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.save
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.ui.LogActivityActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogActivityTest {
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * Starts a fresh screen, taps the given chips in order, fills only the fields given, and
     * saves. A second call in the same test expects its own row to be the one first() returns, so
     * it depends on the order getAll lists rows in.
     */
    private fun logged(vararg ids: Int, duration: String? = null, occurrence: String? = null): ActivityLog {
        val screen = Screens.start(LogActivityActivity::class.java)
        screen.tap(*ids)
        duration?.let { screen.type(R.id.etDuration, it) }
        occurrence?.let { screen.type(R.id.etStoolOccurrence, it) }
        assertEquals("Activity log saved!", screen.save())
        return query { activityLogDao().getAll() }.first()
    }

    @Test
    fun exerciseInHoursIsStoredInMinutes() {
        // The hours unit chip makes the duration a count of hours: 1.5 × 60 = 90 minutes stored.
        // Non-stool entries leave stoolType null.
        val row = logged(R.id.chipRunning, R.id.chipModerate, R.id.chipUnitHrs, duration = "1.5")
        assertEquals("Running", row.activityType)
        assertEquals("Moderate", row.intensity)
        assertEquals(90, row.durationMinutes)
        assertNull(row.stoolType)
        // Without the hours chip the typed number is taken as minutes, so 45 stays 45.
        assertEquals(45, logged(R.id.chipYoga, R.id.chipLight, duration = "45").durationMinutes)
    }

    @Test
    fun mentalAndStoolEntries() {
        val mental = logged(R.id.chipMental, R.id.chipMentalWork, R.id.chipIntense, duration = "30")
        // A mental entry stores a composite type built from the mental chip and its sub-type chip,
        // not the plain chip label.
        assertEquals("🧠 Mental · Work", mental.activityType)
        // An empty occurrence field is stored as 1. Stool entries carry no intensity or duration,
        // which are stored as an empty string and 0.
        val stool = logged(R.id.chipStool, R.id.chipStoolFormed, occurrence = "")
        assertEquals("🚽 Stool", stool.activityType)
        assertEquals("Formed", stool.stoolType)
        assertEquals(1, stool.stoolOccurrence)
        assertEquals("", stool.intensity)
        assertEquals(0, stool.durationMinutes)
        assertEquals(2, logged(R.id.chipStool, R.id.chipStoolHard, occurrence = "2").stoolOccurrence)
    }

    @Test
    fun sectionsFollowTheActivityChipAndMissingChoicesAreRefused() {
        val screen = Screens.start(LogActivityActivity::class.java)
        fun shown(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE
        // Each save is tapped with one choice still missing. The messages show the order the
        // checks run: first the activity, then consistency for stool, mental type for mental, and
        // intensity for exercise.
        screen.tap(R.id.btnSave)
        assertEquals("Please select an activity.", Screens.toast())
        screen.tap(R.id.chipStool)
        // Stool hides the exercise section, mental shows exercise plus mental type, and a plain
        // exercise such as walking shows exercise only.
        assertTrue(shown(R.id.layoutStool) && !shown(R.id.layoutExercise) && !shown(R.id.layoutMentalType))
        screen.tap(R.id.btnSave)
        assertEquals("Please select a consistency type.", Screens.toast())
        screen.tap(R.id.chipMental)
        assertTrue(!shown(R.id.layoutStool) && shown(R.id.layoutExercise) && shown(R.id.layoutMentalType))
        screen.tap(R.id.btnSave)
        assertEquals("Please select a mental activity type.", Screens.toast())
        screen.tap(R.id.chipWalking)
        assertTrue(shown(R.id.layoutExercise) && !shown(R.id.layoutMentalType))
        screen.tap(R.id.btnSave)
        assertEquals("Please select intensity.", Screens.toast())
        // Pending work is run before counting, so a queued insert would show up. None of the
        // refused attempts wrote a row.
        Screens.idle()
        assertEquals(0, query { activityLogDao().getAll() }.size)
    }

    @Test
    fun editOpensWholeHoursInHoursAndUpdatesTheRow() {
        // Seeded with 120 minutes and a fixed timestamp, so edit mode can be checked for
        // whole-hour display and for keeping the original time.
        val id = query { activityLogDao().insert(ActivityLog(timestamp = 5_000L, activityType = "Cycling",
            intensity = "Intense", durationMinutes = 120, notes = "hill")) }
        val screen = Screens.start(LogActivityActivity::class.java, editId = id)
        Screens.waitFor { screen.text(R.id.etNotes) == "hill" }
        assertEquals("EDIT ACTIVITY", screen.text(R.id.tvScreenTitle))
        assertTrue(screen.findViewById<Chip>(R.id.chipUnitHrs).isChecked && screen.findViewById<Chip>(R.id.chipCycling).isChecked)
        // 120 minutes divides into whole hours, so the form opens with the hours chip checked and
        // 120 / 60 = 2 in the field.
        assertEquals("2", screen.text(R.id.etDuration))
        screen.type(R.id.etDuration, "3")
        assertEquals("Activity log updated!", screen.save())
        val row = query { activityLogDao().getAll() }.single()
        assertEquals(id, row.id)
        // Retyping 3 with hours still selected stores 3 × 60 = 180 in the same row, with id and
        // timestamp unchanged.
        assertEquals(180, row.durationMinutes)
        assertEquals(5_000L, row.timestamp)

        // 90 minutes is not a whole number of hours, so this row opens in minutes. The mental
        // sub-type chip is restored from the composite activity type.
        val mentalId = query { activityLogDao().insert(ActivityLog(activityType = "🧠 Mental · Play", intensity = "Light",
            durationMinutes = 90)) }
        val mental = Screens.start(LogActivityActivity::class.java, editId = mentalId)
        Screens.waitFor { mental.text(R.id.etDuration) == "90" }
        assertTrue(mental.findViewById<Chip>(R.id.chipMentalPlay).isChecked && mental.findViewById<Chip>(R.id.chipUnitMin).isChecked)
    }
}
