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
        assertEquals(computeWhenTimestamp(1, 8), savedAt(R.id.chipYesterday, R.id.chipMorning, label = "When: Yesterday · morning"))
        assertEquals(computeWhenTimestamp(2, 22), savedAt(R.id.chip2DaysAgo, R.id.chipNight, label = "When: 2 days ago · night"))
        assertEquals(computeWhenTimestamp(3, 19), savedAt(R.id.chip3DaysAgo, R.id.chipEvening, label = "When: 3 days ago · evening"))
        assertEquals(computeWhenTimestamp(1, 14), savedAt(R.id.chipYesterday, R.id.chipAfternoon, label = "When: Yesterday · afternoon"))
        // A past day with no time is noon.
        assertEquals(computeWhenTimestamp(2, 12), savedAt(R.id.chip2DaysAgo, label = "When: 2 days ago · noon"))
    }

    @Test
    fun customDateComesFromTheDateDialog() {
        val screen = Screens.start(LogVitalsActivity::class.java)
        screen.tap(R.id.chipCustom)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10) }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        assertEquals("When: " + java.text.SimpleDateFormat("MMM d, yyyy").format(day.time) + " · noon", screen.text(R.id.tvWhenLabel))
        screen.tap(R.id.chipMorning)
        screen.type(R.id.etHeartRate, "70")
        screen.save()
        val expected = day.apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(expected.timeInMillis, query { vitalsLogDao().getAll() }.single().timestamp)
    }
}
