/*
 * Provides an Android screen that creates a new food log entry or edits an existing one. onCreate
 * inflates the layout and sets up a WhenPicker over the day and time-of-day chips. If the intent
 * carries an edit id, it loads that row in a coroutine and fills the chips and fields from it. On
 * save, the labels of the checked chips are joined into comma-separated strings, and the row is
 * inserted or updated before the screen finishes. Chip labels are the stored values, so reopening
 * an entry only restores chips whose text still matches exactly.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.databinding.ActivityLogFoodBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.utils.WhenPicker

class LogFoodActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityLogFoodBinding
    private lateinit var db: AppDatabase
    private lateinit var whenPicker: WhenPicker

    /**
     * A value of -1 means a new entry; any other value is the id of the row being edited, read
     * from EXTRA_EDIT_ID in onCreate.
     */
    private var editingId = -1L

    companion object {
        const val EXTRA_EDIT_ID = "edit_id"
    }

    /**
     * These lists are lazy because binding is lateinit and assigned in onCreate, so an eager
     * initialiser would read it too early. This list names the chips cleared when raw is checked.
     */
    private val rawConflicts by lazy {
        listOf(binding.chipTagHeated, binding.chipTagProcessed, binding.chipTagHighlyProcessed, binding.chipTagPasteurized)
    }
    /**
     * This is the reverse rule: checking any heated or processed tag clears raw.
     */
    private val heatedProcessedConflicts by lazy {
        listOf(binding.chipTagRaw)
    }
    private val organicConflicts by lazy {
        listOf(binding.chipTagGMO)
    }
    private val gmoConflicts by lazy {
        listOf(binding.chipTagOrganic)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogFoodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        whenPicker = WhenPicker(this,
            binding.chipGroupDay,
            binding.chipGroupTimeOfDay,
            binding.chipTimeNow,
            binding.chipMorning,
            binding.chipNoon,
            binding.chipAfternoon,
            binding.chipEvening,
            binding.chipNight,
            binding.chipCustom,
            binding.tvWhenLabel)

        whenPicker.setup()

        editingId = intent.getLongExtra(EXTRA_EDIT_ID, -1L)
        // Only the title, the button text and the later save path change in edit mode.
        if (editingId != -1L) {
            binding.tvScreenTitle.text  = "EDIT FOOD"
            binding.btnSave.text        = "UPDATE FOOD LOG"

            lifecycleScope.launch {
                val entry = db.foodLogDao().getById(editingId)
                runOnUiThread {
                    // If no row is found, the fields stay blank.
                    entry ?: return@runOnUiThread
                    populateFields(entry)
                }
            }
        }

        setupProcessingConflicts()
        binding.btnSave.setOnClickListener { saveLog() }
    }

    // Checking a tag unchecks the tags that contradict it (raw vs. heated/processed, organic vs. GMO)
    private fun setupProcessingConflicts() {
        // The listeners act only when a chip becomes checked; unchecking a tag restores nothing.
        binding.chipTagRaw.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) rawConflicts.forEach { it.isChecked = false }
        }
        listOf(
            binding.chipTagHeated,
            binding.chipTagProcessed,
            binding.chipTagHighlyProcessed,
            binding.chipTagPasteurized
        ).forEach { chip ->
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) heatedProcessedConflicts.forEach { it.isChecked = false }
            }
        }
        binding.chipTagOrganic.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) organicConflicts.forEach { it.isChecked = false }
        }
        binding.chipTagGMO.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) gmoConflicts.forEach { it.isChecked = false }
        }
    }

    private fun populateFields(entry: FoodLog) {
        // For example, "Fruit,Grain" becomes {"Fruit","Grain"}. An empty string becomes {""},
        // which matches no chip, so nothing is checked.
        val types = entry.foodType.split(",").map { it.trim() }.toSet()
        binding.chipGroupFoodType.children.filterIsInstance<Chip>()
            .forEach { it.isChecked = types.contains(it.text.toString()) }

        // Only the first chip whose label equals the stored method is checked; if none matches,
        // none is checked.
        binding.chipGroupCooking.children.filterIsInstance<Chip>()
            .firstOrNull { it.text.toString() == entry.cookingMethod }
            ?.isChecked = true

        val tags = entry.tasteTags.split(",").map { it.trim() }.toSet()
        binding.chipGroupTaste.children.filterIsInstance<Chip>()
            .forEach { it.isChecked = tags.contains(it.text.toString()) }

        val procTags = entry.processingTags.split(",").map { it.trim() }.toSet()
        binding.chipGroupProcessing.children.filterIsInstance<Chip>().forEach {
            it.isChecked = procTags.contains(it.text.toString())
        }

        binding.etNotes.setText(entry.notes)
        // A null calories value shows an empty field.
        binding.etCalories.setText(entry.calories?.toString() ?: "")

        // This pins the picker to the entry's time, so an update keeps the original timestamp
        // unless the user picks another.
        whenPicker.setFixedTimestamp(entry.timestamp)
    }

    private fun saveLog() {
        val foodTypeIds = binding.chipGroupFoodType.checkedChipIds
        // Food type and cooking method are required. Taste and processing tags may be empty and
        // are then stored as "".
        if (foodTypeIds.isEmpty()) {
            Toast.makeText(this, "Please select at least one food type.", Toast.LENGTH_SHORT).show()
            return
        }
        val cookingId = binding.chipGroupCooking.checkedChipId
        if (cookingId == View.NO_ID) {
            Toast.makeText(this, "Please select a cooking method.", Toast.LENGTH_SHORT).show()
            return
        }

        // The labels are joined with bare commas; populateFields trims each part when it reads
        // them back.
        val foodType = foodTypeIds.map { findViewById<Chip>(it).text.toString() }
            .joinToString(",")
        val cookingMethod = findViewById<Chip>(cookingId).text.toString()
        val tasteTags = binding.chipGroupTaste.checkedChipIds
            .map { findViewById<Chip>(it).text.toString() }.joinToString(",")
        val procTags = binding.chipGroupProcessing.checkedChipIds
            .map { findViewById<Chip>(it).text.toString() }.joinToString(",")
        val notes    = binding.etNotes.text?.toString()?.trim() ?: ""
        // Input such as "abc", "0" or "-5" becomes null, so no calories are stored; "250" gives
        // 250.
        val calories = binding.etCalories.text?.toString()?.trim()?.toIntOrNull()?.takeIf { it > 0 }
        // The current time is used when the picker has no selection.
        val ts = whenPicker.selectedTimestamp ?: System.currentTimeMillis()

        lifecycleScope.launch {
            if (editingId != -1L) {
                // An update reuses editingId as the row id, while an insert passes 0.
                db.foodLogDao().update(FoodLog(editingId, ts, foodType, cookingMethod, tasteTags, procTags, calories, notes))
                // The toast and finish run only after the DAO call has returned.
                runOnUiThread { Toast.makeText(this@LogFoodActivity, "Food log updated!", Toast.LENGTH_SHORT).show(); finish() }
            } else {
                db.foodLogDao().insert(FoodLog(0, ts, foodType, cookingMethod, tasteTags, procTags, calories, notes))
                runOnUiThread { Toast.makeText(this@LogFoodActivity, "Food log saved!", Toast.LENGTH_SHORT).show(); finish() }
            }
        }
    }
}
