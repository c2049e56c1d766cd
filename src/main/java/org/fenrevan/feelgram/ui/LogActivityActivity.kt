/*
 * Screen for creating or editing one activity log entry. onCreate builds a WhenPicker over the day
 * and time-of-day chips and hooks activity chip changes to updateActivityMode, which switches
 * between the stool and exercise field groups. When launched with an edit id, it loads that record
 * through the DAO and populateFields pushes its values back into the chips and text fields.
 * saveLog validates the selections, assembles an ActivityLog and either updates the row named by
 * editingId or inserts a new one, then closes the screen. editingId is the shared state that
 * decides between update and insert.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityLogActivityBinding
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.utils.WhenPicker

class LogActivityActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityLogActivityBinding
    lateinit var db: AppDatabase
    /**
     * -1 marks a new entry; any other value is the id of the row being edited, set from the intent
     * in onCreate and read again in saveLog.
     */
    var editingId: Long = -1L
    /**
     * Intent key for a Long record id; when the extra is absent, getLongExtra falls back to -1 and
     * the screen creates a new entry.
     */
    companion object { const val EXTRA_EDIT_ID = "edit_id" }

    private lateinit var whenPicker: WhenPicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        whenPicker = WhenPicker(
            this,
            binding.chipGroupDay,
            binding.chipGroupTimeOfDay,
            binding.chipTimeNow,
            binding.chipMorning,
            binding.chipNoon,
            binding.chipAfternoon,
            binding.chipEvening,
            binding.chipNight,
            binding.chipCustom,
            binding.tvWhenLabel
        )

        // Toggle stool, exercise and mental sub-type fields on chip selection
        binding.chipGroupActivity.setOnCheckedStateChangeListener { _, _ ->
            updateActivityMode()
        }

        whenPicker.setup()

        editingId = intent.getLongExtra(EXTRA_EDIT_ID, -1L)
        if (editingId != -1L) {
            binding.tvScreenTitle.text = "EDIT ACTIVITY"
            binding.btnSave.text = "UPDATE ACTIVITY LOG"
            // The lookup runs in lifecycleScope and its result is applied on the UI thread; if no
            // row is found, the fields stay empty but saving still updates using editingId.
            lifecycleScope.launch {
                val existing = db.activityLogDao().getById(editingId)
                runOnUiThread { existing?.let { populateFields(it) } }
            }
        }

        binding.btnSave.setOnClickListener { saveLog() }
    }

    /**
     * The stool chip shows the stool group and hides the exercise group, while every other
     * selection, including none (NO_ID), shows the exercise group; the mental sub-type group
     * appears only for the mental chip.
     */
    private fun updateActivityMode() {
        val id = binding.chipGroupActivity.checkedChipId
        val isStool = id == R.id.chipStool
        val isMental = id == R.id.chipMental
        binding.layoutStool.visibility = if (isStool) View.VISIBLE else View.GONE
        binding.layoutExercise.visibility = if (isStool) View.GONE else View.VISIBLE
        binding.layoutMentalType.visibility = if (isMental) View.VISIBLE else View.GONE
    }

    private fun populateFields(log: ActivityLog) {
        // Map stored activityType back to chip selection
        val chipText = log.activityType.let {
            // Mental entries are stored as "🧠 Mental · <sub>", so any value with that prefix maps
            // back to the base mental chip.
            if (it.startsWith("🧠 Mental")) "🧠 Mental" else it
        }
        binding.chipGroupActivity.children.filterIsInstance<Chip>()
            .firstOrNull { it.text.toString() == chipText }?.isChecked = true
        // Called directly so the visible field groups match the restored selection before the
        // sub-fields are filled.
        updateActivityMode()

        // Restore mental sub-type chip
        if (log.activityType.startsWith("🧠 Mental")) {
            // For "🧠 Mental · <sub>" this yields "<sub>", compared against each chip's text after
            // its first space, which mirrors how saveLog builds the value.
            val subLabel = log.activityType.substringAfter("· ", "").trim()
            if (subLabel.isNotEmpty()) {
                binding.chipGroupMentalType.children.filterIsInstance<Chip>()
                    .firstOrNull { it.text.toString().substringAfter(" ") == subLabel }
                    ?.isChecked = true
            }
        }

        if (log.activityType == "🚽 Stool") {
            binding.chipGroupStoolType.children.filterIsInstance<Chip>()
                .firstOrNull { it.text.toString() == log.stoolType }?.isChecked = true
            log.stoolOccurrence?.let { binding.etStoolOccurrence.setText(it.toString()) }
        } else {
            binding.chipGroupIntensity.children.filterIsInstance<Chip>()
                .firstOrNull { it.text.toString() == log.intensity }?.isChecked = true
            // Whole multiples of 60 from 60 upward are shown in hours, so 120 becomes "2" hrs; 90
            // stays "90" min, and 0 also goes to minutes.
            if (log.durationMinutes % 60 == 0 && log.durationMinutes >= 60) {
                binding.chipGroupDurationUnit.check(R.id.chipUnitHrs)
                binding.etDuration.setText((log.durationMinutes / 60).toString())
            } else {
                binding.chipGroupDurationUnit.check(R.id.chipUnitMin)
                binding.etDuration.setText(log.durationMinutes.toString())
            }
        }
        binding.etNotes.setText(log.notes)

        // Pins the picker to the stored time so an edit keeps the original timestamp unless the
        // user changes it.
        whenPicker.setFixedTimestamp(log.timestamp)
    }

    private fun saveLog() {
        val activityId = binding.chipGroupActivity.checkedChipId
        if (activityId == View.NO_ID) {
            Toast.makeText(this, "Please select an activity.", Toast.LENGTH_SHORT).show(); return
        }
        // For Mental, build a richer activityType: "🧠 Mental · <sub>"
        val activityTypeBase = findViewById<Chip>(activityId).text.toString()
        val notes = binding.etNotes.text?.toString()?.trim() ?: ""
        // Falls back to the current time when the picker has no timestamp selected.
        val ts = whenPicker.selectedTimestamp ?: System.currentTimeMillis()

        val isStool    = activityId == R.id.chipStool
        val isMental   = activityId == R.id.chipMental

        val activityType: String
        if (isMental) {
            val mentalId = binding.chipGroupMentalType.checkedChipId
            if (mentalId == View.NO_ID) {
                Toast.makeText(this, "Please select a mental activity type.", Toast.LENGTH_SHORT).show(); return
            }
            // Drops everything up to the chip text's first space so only the sub-type label is
            // stored.
            val sub = findViewById<Chip>(mentalId).text.toString().substringAfter(" ")
            activityType = "🧠 Mental · $sub"
        } else {
            activityType = activityTypeBase
        }

        var stoolType: String? = null
        var stoolOccurrence: Int? = null
        var intensity = ""
        var durationMinutes = 0

        if (isStool) {
            val stId = binding.chipGroupStoolType.checkedChipId
            if (stId == View.NO_ID) {
                Toast.makeText(this, "Please select a consistency type.", Toast.LENGTH_SHORT).show(); return
            }
            stoolType = findViewById<Chip>(stId).text.toString()
            // A blank or non-numeric count is saved as 1.
            stoolOccurrence = binding.etStoolOccurrence.text?.toString()?.trim()?.toIntOrNull() ?: 1
        } else {
            val iId = binding.chipGroupIntensity.checkedChipId
            if (iId == View.NO_ID) {
                Toast.makeText(this, "Please select intensity.", Toast.LENGTH_SHORT).show(); return
            }
            intensity = findViewById<Chip>(iId).text.toString()
            val durationRaw = binding.etDuration.text?.toString()?.trim() ?: ""
            // Empty or unparsable input becomes 0. Decimals are accepted, so 1.5 in hours gives 90
            // minutes, and the toInt truncation turns 0.5 minutes into 0.
            val durationVal = durationRaw.toFloatOrNull() ?: 0f
            val isHours = binding.chipGroupDurationUnit.checkedChipId == R.id.chipUnitHrs
            durationMinutes = if (isHours) (durationVal * 60).toInt() else durationVal.toInt()
        }

        // The write runs in lifecycleScope, and the toast and finish run on the UI thread once the
        // DAO call returns.
        lifecycleScope.launch {
            val log = ActivityLog(
                timestamp        = ts,
                activityType     = activityType,
                intensity        = intensity,
                durationMinutes  = durationMinutes,
                stoolType        = stoolType,
                stoolOccurrence  = stoolOccurrence,
                notes            = notes
            )
            if (editingId != -1L) {
                // copy swaps in editingId so the update targets the existing row instead of the
                // new log's id.
                db.activityLogDao().update(log.copy(id = editingId))
                runOnUiThread { Toast.makeText(this@LogActivityActivity, "Activity log updated!", Toast.LENGTH_SHORT).show(); finish() }
            } else {
                db.activityLogDao().insert(log)
                runOnUiThread { Toast.makeText(this@LogActivityActivity, "Activity log saved!", Toast.LENGTH_SHORT).show(); finish() }
            }
        }
    }
}
