/*
 * Checks how the vitals screen's "when" chips pick the time a record is stored at. Day chips and
 * time chips set the label and the saved timestamp, which must equal computeWhenTimestamp for the
 * same days back and hour. The custom chip opens a single date dialog, remembers the picked day
 * when reopened, and works the same on an edit screen. savedAt deletes each row it reads, so every
 * call finds exactly one row.
 */
package org.fenrevan.feelgram

import android.app.DatePickerDialog
import android.content.DialogInterface
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.save
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.ui.LogVitalsActivity
import org.fenrevan.feelgram.utils.computeWhenTimestamp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WhenPickerTest {
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * Enters a heart rate before saving, then reads the only row and deletes it, so the next
     * call's single() sees just its own record.
     */
    private fun savedAt(vararg chips: Int, label: String): Long {
        val screen = Screens.start(LogVitalsActivity::class.java)
        screen.tap(*chips)
        assertEquals(label, screen.text(R.id.tvWhenLabel))
        screen.type(R.id.etHeartRate, "70")
        screen.save()
        val row = query { vitalsLogDao().getAll() }.single()
        query { vitalsLogDao().delete(row) }
        return row.timestamp
    }

    @Test
    fun dayAndTimeChipsSetTheTimestamp() {
        // The pairs give the hours the chips stand for: morning 8, afternoon 14, evening 19, night
        // 22, and noon 12 when no time chip is tapped.
        assertEquals(computeWhenTimestamp(1, 8), savedAt(R.id.chipYesterday, R.id.chipMorning, label = "When: Yesterday · morning"))
        assertEquals(computeWhenTimestamp(2, 22), savedAt(R.id.chip2DaysAgo, R.id.chipNight, label = "When: 2 days ago · night"))
        assertEquals(computeWhenTimestamp(3, 19), savedAt(R.id.chip3DaysAgo, R.id.chipEvening, label = "When: 3 days ago · evening"))
        assertEquals(computeWhenTimestamp(1, 14), savedAt(R.id.chipYesterday, R.id.chipAfternoon, label = "When: Yesterday · afternoon"))
        // A past day with no time is noon.
        assertEquals(computeWhenTimestamp(2, 12), savedAt(R.id.chip2DaysAgo, label = "When: 2 days ago · noon"))
    }

    /** The one date dialog showing; fails when there are none or several. */
    private fun dateDialog() = ShadowDialog.getShownDialogs().filter { it.isShowing }.single() as DatePickerDialog

    /**
     * dateDialog throws unless exactly one dialog is showing, so each pick also checks that a
     * single tap opened a single dialog.
     */
    private fun pick(day: Calendar) = dateDialog().run {
        updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
    }

    /**
     * Changes the receiver itself, keeping its date and setting the hour with zero minutes,
     * seconds and milliseconds; day.at(8) is 08:00:00.000 on that day.
     */
    private fun Calendar.at(hour: Int) = apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun customDateComesFromOneDateDialog() {
        val screen = Screens.start(LogVitalsActivity::class.java)
        screen.tap(R.id.chipCustom)
        // Ten days back lies beyond the day chips, so only the custom dialog can reach it.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10) }
        pick(day)
        // The label formats the date in the default locale, and with no time chip tapped the time
        // shown is noon.
        assertEquals("When: " + java.text.SimpleDateFormat("MMM d, yyyy").format(day.time) + " · noon", screen.text(R.id.tvWhenLabel))
        // Unchecked and checked again, the custom chip reopens one dialog on the picked day.
        screen.tap(R.id.chipCustom, R.id.chipCustom)
        // The reopened dialog starts on the day picked before, not on today.
        assertEquals(listOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), dateDialog().datePicker.run { listOf(year, month, dayOfMonth) })
        pick(day)
        // Tapping morning after the dialog keeps the picked day and sets hour 8, which gives
        // day.at(8).
        screen.tap(R.id.chipMorning)
        screen.type(R.id.etHeartRate, "70")
        screen.save()
        val row = query { vitalsLogDao().getAll() }.single()
        assertEquals(day.at(8), row.timestamp)

        // On an edit screen, one tap shows one dialog too, and its day is stored.
        val edit = Screens.start(LogVitalsActivity::class.java, editId = row.id)
        // The edit screen loads its row off the main thread; waiting for the heart rate makes sure
        // the loaded values are in place before the chips change.
        Screens.waitFor { edit.text(R.id.etHeartRate) == "70" }
        edit.tap(R.id.chipCustom)
        val other = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -4) }
        pick(other)
        edit.tap(R.id.chipEvening)
        edit.save()
        // single() still passes, so the edit updated the existing row rather than adding one, now
        // 4 days back at 19:00.
        assertEquals(other.at(19), query { vitalsLogDao().getAll() }.single().timestamp)
    }
}
