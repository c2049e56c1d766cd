/*
 * Tests the vitals screen, where a unit chip switches labels and hints between metric and
 * imperial. Every reading is optional, but at least one is needed. Saving writes a VitalsLog row
 * with weight in kilograms and temperature in Celsius. Edit mode opens an existing row by id,
 * shows its values and updates it in place. The database is reset after each test.
 */
package org.fenrevan.feelgram

import com.google.android.material.textfield.TextInputLayout
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.save
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.LogVitalsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogVitalsTest {
    @After fun tearDown() = Screens.resetDatabase()

    @Test
    fun imperialReadingsAreStoredMetric() {
        val screen = Screens.start(LogVitalsActivity::class.java)
        screen.tap(R.id.chipImperial)
        assertEquals("// WEIGHT (LBS)", screen.text(R.id.tvWeightLabel))
        assertEquals("e.g. 98.6", screen.findViewById<TextInputLayout>(R.id.tilTemperature).hint.toString())
        screen.type(R.id.etWeight, "165")
        screen.type(R.id.etTemperature, "98.6")
        screen.type(R.id.etHeartRate, "72")
        screen.type(R.id.etSystolic, "120")
        screen.type(R.id.etDiastolic, "80")
        screen.type(R.id.etSpo2, "98")
        screen.type(R.id.etSleep, "7.5")
        assertEquals("Vitals saved!", screen.save())
        val row = query { vitalsLogDao().getAll() }.single()
        // 165 lb × 0.4536 ≈ 74.84 kg, checked within 0.01.
        assertEquals(74.84f, row.weightKg!!, 0.01f)
        // (98.6 − 32) × 5 / 9 = 37.0 °C.
        assertEquals(37.0f, row.temperatureC!!, 0.01f)
        // Heart rate, pressures and oxygen are stored as typed, as whole numbers, in either unit
        // system.
        assertEquals(listOf(72, 120, 80, 98), listOf(row.heartRateBpm, row.systolicBp, row.diastolicBp, row.bloodOxygenPct))
        assertEquals(7.5f, row.sleepHours)
    }

    @Test
    fun blankReadingsAreRefusedAndMetricIsStoredAsTyped() {
        val screen = Screens.start(LogVitalsActivity::class.java)
        // A note alone is not a reading, so the save is refused.
        screen.type(R.id.etNotes, "only a note")
        screen.tap(R.id.btnSave)
        assertEquals("Please enter at least one vital reading.", Screens.toast())
        Screens.idle()
        assertEquals(0, query { vitalsLogDao().getAll() }.size)
        // Switching to imperial and back to metric restores the Celsius label.
        screen.tap(R.id.chipImperial, R.id.chipMetric)
        assertEquals("// TEMPERATURE (°C)", screen.text(R.id.tvTempLabel))
        screen.type(R.id.etWeight, "75.5")
        screen.save()
        val row = query { vitalsLogDao().getAll() }.single()
        // In metric the weight is stored unconverted, and readings left blank stay null.
        assertEquals(75.5f, row.weightKg)
        assertNull(row.heartRateBpm)
    }

    @Test
    fun editFillsAndUpdatesTheRow() {
        val id = query { vitalsLogDao().insert(VitalsLog(timestamp = 3_000L, weightKg = 74.84f, temperatureC = 37f, notes = "am")) }
        val screen = Screens.start(LogVitalsActivity::class.java, editId = id)
        Screens.waitFor { screen.text(R.id.etNotes) == "am" }
        assertEquals("EDIT VITALS", screen.text(R.id.tvScreenTitle))
        // The stored 74.84 kg is shown with one decimal, and 37 is shown as 37.0.
        assertEquals("74.8", screen.text(R.id.etWeight))
        assertEquals("37.0", screen.text(R.id.etTemperature))
        screen.type(R.id.etHeartRate, "60")
        assertEquals("Vitals updated!", screen.save())
        val row = query { vitalsLogDao().getAll() }.single()
        // The id and timestamp are unchanged, and the added heart rate is written into the
        // existing row.
        assertEquals(listOf(id, 3_000L), listOf(row.id, row.timestamp))
        assertEquals(60, row.heartRateBpm)
    }
}
