/*
 * Records or edits one vitals entry. onCreate wires the unit chips and the when-picker. When the
 * intent carries an edit id, it also loads that row into the fields. Weight and temperature are
 * stored in kilograms and Celsius, and the unit chip only changes how they are shown and parsed,
 * converting on load and on save. saveLog reads every field, requires at least one reading, then
 * inserts or updates through the DAO in lifecycleScope before closing the screen. editingId is set
 * once in onCreate and decides both the screen texts and insert versus update.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityLogVitalsBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.utils.WhenPicker
import java.util.Locale

class LogVitalsActivity : SwipeBackActivity() {

    companion object {
        const val EXTRA_EDIT_ID = "edit_id"
    }

    private lateinit var binding: ActivityLogVitalsBinding
    private lateinit var db: AppDatabase
    private lateinit var whenPicker: WhenPicker
    /**
     * -1 means a new entry; any other value is the row id received through EXTRA_EDIT_ID.
     */
    private var editingId = -1L

    /**
     * Read from the chip group on every access, so conversions use whichever unit is checked at
     * that moment.
     */
    private val isImperial: Boolean
        get() = binding.chipGroupUnits.checkedChipId == R.id.chipImperial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogVitalsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        whenPicker = WhenPicker(
            context = this,
            chipGroupDay = binding.chipGroupDay,
            chipGroupTimeOfDay = binding.chipGroupTimeOfDay,
            chipTimeNow = binding.chipTimeNow,
            chipMorning = binding.chipMorning,
            chipNoon = binding.chipNoon,
            chipAfternoon = binding.chipAfternoon,
            chipEvening = binding.chipEvening,
            chipNight = binding.chipNight,
            chipCustom = binding.chipCustom,
            tvWhenLabel = binding.tvWhenLabel
        )

        // Only labels and hints change here; typed numbers are not converted, so switching units
        // after typing makes saveLog read the same number in the new unit.
        binding.chipGroupUnits.setOnCheckedStateChangeListener { _, _ ->
            updateUnitLabels()
        }

        whenPicker.setup()

        editingId = intent.getLongExtra(EXTRA_EDIT_ID, -1L)
        if (editingId != -1L) {
            binding.tvScreenTitle.text = "EDIT VITALS"
            binding.btnSave.text = "UPDATE VITALS LOG"
            // If no row has this id the fields stay empty, yet saving still updates by editingId.
            lifecycleScope.launch {
                val entry = db.vitalsLogDao().getById(editingId)
                runOnUiThread {
                    if (entry != null) populateFields(entry)
                }
            }
        }

        binding.btnSave.setOnClickListener { saveLog() }
    }

    private fun updateUnitLabels() {
        if (isImperial) {
            binding.tvWeightLabel.text = "// WEIGHT (LBS)"
            binding.tilWeight.hint = "e.g. 165"
            binding.tvTempLabel.text = "// TEMPERATURE (°F)"
            binding.tilTemperature.hint = "e.g. 98.6"
        } else {
            binding.tvWeightLabel.text = "// WEIGHT (KG)"
            binding.tilWeight.hint = "e.g. 75.5"
            binding.tvTempLabel.text = "// TEMPERATURE (°C)"
            binding.tilTemperature.hint = "e.g. 37.0"
        }
    }

    private fun populateFields(entry: VitalsLog) {
        entry.heartRateBpm?.let { binding.etHeartRate.setText(it.toString()) }
        entry.systolicBp?.let { binding.etSystolic.setText(it.toString()) }
        entry.diastolicBp?.let { binding.etDiastolic.setText(it.toString()) }
        // Format with a dot separator so saveLog can parse the value back
        entry.weightKg?.let { kg ->
            val value = if (isImperial) kg * 2.20462f else kg
            binding.etWeight.setText("%.1f".format(Locale.ROOT, value))
        }
        entry.temperatureC?.let { celsius ->
            val value = if (isImperial) celsius * 1.8f + 32f else celsius
            binding.etTemperature.setText("%.1f".format(Locale.ROOT, value))
        }
        entry.bloodOxygenPct?.let { binding.etSpo2.setText(it.toString()) }
        entry.sleepHours?.let { binding.etSleep.setText(it.toString()) }
        binding.etNotes.setText(entry.notes)
        whenPicker.setFixedTimestamp(entry.timestamp)
    }

    private fun saveLog() {
        // Blank or non-numeric text becomes null, so every vital is optional and a malformed value
        // is dropped without a warning.
        val hr = binding.etHeartRate.text?.toString()?.trim()?.toIntOrNull()
        val systolic = binding.etSystolic.text?.toString()?.trim()?.toIntOrNull()
        val diastolic = binding.etDiastolic.text?.toString()?.trim()?.toIntOrNull()
        val weightRaw = binding.etWeight.text?.toString()?.trim()?.toFloatOrNull()
        val tempRaw = binding.etTemperature.text?.toString()?.trim()?.toFloatOrNull()
        val spo2 = binding.etSpo2.text?.toString()?.trim()?.toIntOrNull()
        val sleep = binding.etSleep.text?.toString()?.trim()?.toFloatOrNull()
        val notes = binding.etNotes.text?.toString()?.trim() ?: ""

        // Notes alone do not count, so a form with only notes is refused.
        val hasAnyVital = listOf(hr, systolic, diastolic, weightRaw, tempRaw, spo2, sleep).any { it != null }
        if (!hasAnyVital) {
            Toast.makeText(this, "Please enter at least one vital reading.", Toast.LENGTH_SHORT).show()
            return
        }

        // This is the inverse of populateFields: 154.3 lb × 0.453592 ≈ 70.0 kg and (98.6 − 32) /
        // 1.8 = 37.0 °C. Because the shown value was rounded to one decimal, a load-and-save round
        // trip can shift the stored value slightly.
        val weightKg = weightRaw?.let { if (isImperial) it * 0.453592f else it }
        val tempC = tempRaw?.let { if (isImperial) (it - 32f) / 1.8f else it }

        // Falls back to the moment of saving when the picker has no selection.
        val ts = whenPicker.selectedTimestamp ?: System.currentTimeMillis()
        val log = VitalsLog(
            heartRateBpm = hr,
            systolicBp = systolic,
            diastolicBp = diastolic,
            weightKg = weightKg,
            temperatureC = tempC,
            bloodOxygenPct = spo2,
            sleepHours = sleep,
            notes = notes
        )

        lifecycleScope.launch {
            if (editingId != -1L) {
                // Copying in editingId makes the update target the loaded row, with the timestamp
                // applied to the copy.
                db.vitalsLogDao().update(log.copy(id = editingId, timestamp = ts))
                runOnUiThread {
                    Toast.makeText(this@LogVitalsActivity, "Vitals updated!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                db.vitalsLogDao().insert(log.copy(timestamp = ts))
                // Both branches finish the activity only after their DAO call has returned.
                runOnUiThread {
                    Toast.makeText(this@LogVitalsActivity, "Vitals saved!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }
}
