/*
 * Records a new feeling entry or edits an existing one. The entry holds a 1–5 overall score picked
 * from five tagged text views, three 1–5 sliders, free-text notes and a time from WhenPicker.
 * onCreate wires the controls and, when the intent carries an edit id, loads that row in a
 * coroutine and fills the controls from it. saveLog reads the controls and turns the score into a
 * mood word. It then inserts a new row, optionally linked to the newest food or activity log, or
 * updates the edited row while keeping its stored link, and closes the screen. selectedScore is
 * set by score taps and by populateFields, and saveLog reads it.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityLogFeelingBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.utils.WhenPicker

class LogFeelingActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityLogFeelingBinding
    private lateinit var db: AppDatabase
    private lateinit var whenPicker: WhenPicker

    /**
     * Starts at 3 to match the highlight that setupScoreButtons draws, so saving without tapping a
     * score stores 3.
     */
    private var selectedScore = 3
    /**
     * -1 means a new entry; any other value is the id of the row being edited and makes saveLog
     * update instead of insert.
     */
    private var editingId = -1L

    companion object { const val EXTRA_EDIT_ID = "edit_id" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogFeelingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        whenPicker = WhenPicker(this, binding.chipGroupDay, binding.chipGroupTimeOfDay,
            binding.chipTimeNow, binding.chipMorning, binding.chipNoon,
            binding.chipAfternoon, binding.chipEvening, binding.chipNight,
            binding.chipCustom, binding.tvWhenLabel)
        setupScoreButtons()
        setupSliders()

        whenPicker.setup()

        // When the extra is absent the default -1L comes back, so the screen stays in create mode.
        editingId = intent.getLongExtra(EXTRA_EDIT_ID, -1L)
        if (editingId != -1L) {
            binding.tvScreenTitle.text = "EDIT FEELING"
            binding.btnSave.text = "UPDATE FEELING LOG"
            lifecycleScope.launch {
                val entry = db.feelingLogDao().getById(editingId)
                // If no row has that id, the controls keep their defaults, yet editingId still
                // sends saveLog down the update path.
                runOnUiThread { entry?.let { populateFields(it) } }
            }
        }
        binding.btnSave.setOnClickListener { saveLog() }
    }

    private fun setupScoreButtons() {
        val views = listOf(binding.score1, binding.score2, binding.score3, binding.score4, binding.score5)
        updateScoreSelection(views, 3)
        views.forEach { tv ->
            tv.setOnClickListener {
                // Each score view's tag holds its number as a string, so tapping the fourth view
                // with tag "4" sets selectedScore to 4.
                selectedScore = (tv.tag as String).toInt()
                updateScoreSelection(views, selectedScore)
            }
        }
    }

    private fun updateScoreSelection(views: List<TextView>, selected: Int) {
        views.forEach { tv ->
            val score = (tv.tag as String).toInt()
            // Only the view whose tag equals selected gets the highlight colour and full opacity;
            // the rest fall back to the card colour at 0.55 alpha.
            tv.setBackgroundColor(if (score == selected) getColor(R.color.amber_dim) else getColor(R.color.bg_card))
            tv.alpha = if (score == selected) 1f else 0.55f
        }
    }

    private fun setupSliders() {
        binding.seekEnergy.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress runs from 0 to 4, so the label adds one; progress 2 shows "3 / 5".
            override fun onProgressChanged(sb: SeekBar, p: Int, fromUser: Boolean) { binding.tvEnergyVal.text = "${p + 1} / 5" }
            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })
        binding.seekDigestive.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, p: Int, fromUser: Boolean) { binding.tvDigestiveVal.text = "${p + 1} / 5" }
            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })
        binding.seekClarity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, p: Int, fromUser: Boolean) { binding.tvClarityVal.text = "${p + 1} / 5" }
            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })
    }

    private fun populateFields(entry: FeelingLog) {
        val views = listOf(binding.score1, binding.score2, binding.score3, binding.score4, binding.score5)
        selectedScore = entry.overallScore
        updateScoreSelection(views, selectedScore)
        // Stored 1–5 values shift down to 0–4 progress, and coerceIn clamps anything outside, so a
        // stored 7 becomes progress 4.
        binding.seekEnergy.progress = (entry.energyLevel - 1).coerceIn(0, 4)
        binding.seekDigestive.progress = (entry.digestiveComfort - 1).coerceIn(0, 4)
        binding.seekClarity.progress = (entry.mentalClarity - 1).coerceIn(0, 4)
        binding.tvEnergyVal.text = "${entry.energyLevel} / 5"
        binding.tvDigestiveVal.text = "${entry.digestiveComfort} / 5"
        binding.tvClarityVal.text = "${entry.mentalClarity} / 5"
        binding.etNotes.setText(entry.notes)
        // Passes the stored time to whenPicker, whose selectedTimestamp saveLog reads back when
        // saving.
        whenPicker.setFixedTimestamp(entry.timestamp)
    }

    private fun saveLog() {
        val energy = binding.seekEnergy.progress + 1
        val digestive = binding.seekDigestive.progress + 1
        val clarity = binding.seekClarity.progress + 1
        val notes = binding.etNotes.text?.toString()?.trim() ?: ""
        // With no time chosen in the picker, the moment of saving is used.
        val ts = whenPicker.selectedTimestamp ?: System.currentTimeMillis()

        // Any score outside 2–5, including 1, maps to "Bad".
        val mood = when (selectedScore) {
            2 -> "Low"
            3 -> "Neutral"
            4 -> "Good"
            5 -> "Great"
            else -> "Bad"
        }

        // These defaults mean "no link" and are what get stored when nothing is linked.
        var relatedLogId = -1L
        var relatedLogType = ""

        lifecycleScope.launch {
            // Only link to food/activity for NEW logs — don't overwrite existing links on edit
            if (editingId == -1L) {
                // The link points at the first item getRecent returns. With no link chip checked,
                // or an empty list, the defaults stay.
                when (binding.chipGroupLink.checkedChipId) {
                    R.id.chipLinkFood -> {
                        val lastFood = db.foodLogDao().getRecent().firstOrNull()
                        if (lastFood != null) { relatedLogId = lastFood.id; relatedLogType = "food" }
                    }
                    R.id.chipLinkActivity -> {
                        val lastActivity = db.activityLogDao().getRecent().firstOrNull()
                        if (lastActivity != null) { relatedLogId = lastActivity.id; relatedLogType = "activity" }
                    }
                }
                db.feelingLogDao().insert(
                    FeelingLog(timestamp = ts, overallScore = selectedScore,
                        energyLevel = energy, digestiveComfort = digestive,
                        mentalClarity = clarity, mood = mood,
                        relatedLogId = relatedLogId, relatedLogType = relatedLogType,
                        notes = notes)
                )
                // The toast and finish run only after the insert has returned, so the screen never
                // closes on an unsaved entry.
                runOnUiThread {
                    Toast.makeText(this@LogFeelingActivity, "Feeling log saved!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                // Edit: preserve existing relatedLogId/Type — don't clear them
                val existing = db.feelingLogDao().getById(editingId)
                db.feelingLogDao().update(
                    FeelingLog(
                        id                = editingId,
                        timestamp         = ts,
                        overallScore      = selectedScore,
                        energyLevel       = energy,
                        digestiveComfort  = digestive,
                        mentalClarity     = clarity,
                        mood              = mood,
                        relatedLogId      = existing?.relatedLogId  ?: -1L,
                        relatedLogType    = existing?.relatedLogType ?: "",
                        notes             = notes
                    )
                )
                // Closes the screen once the update call has returned, as the insert path does.
                runOnUiThread {
                    Toast.makeText(this@LogFeelingActivity, "Feeling log updated!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }
}
