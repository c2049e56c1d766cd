/*
 * Shows the stored medications and supplements in a list and adds or edits them through one shared
 * form. The form has two modes, keyed by editingId: -1 means add, and any other value is the id of
 * the row loaded for editing. populateForEdit enters edit mode, while cancelEdit, deleting the
 * edited row or a finished save return the form to add mode. Each DAO write runs in a
 * lifecycleScope coroutine and is followed by loadSupplements, which fetches the whole list again
 * and gives it to the adapter. Chip selections are stored as fixed type and timing strings and are
 * mapped back to chips when editing.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityManageSupplementsBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.ui.adapter.SupplementAdapter

class ManageSupplementsActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityManageSupplementsBinding
    private lateinit var adapter: SupplementAdapter
    private lateinit var db: AppDatabase
    /**
     * -1 means add mode; any other value is the id of the supplement in the form, and
     * saveSupplement uses it to choose update or insert.
     */
    private var editingId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageSupplementsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        adapter = SupplementAdapter(
            onEdit = { supplement -> populateForEdit(supplement) },
            onDelete = { supplement ->
                // Deleting the entry being edited ends the edit, so the next save adds it anew.
                if (supplement.id == editingId) cancelEdit()
                lifecycleScope.launch {
                    db.supplementDao().delete(supplement)
                    // Reloads after the delete so the list no longer shows the removed row.
                    loadSupplements()
                }
            }
        )
        binding.rvSupplements.layoutManager = LinearLayoutManager(this)
        binding.rvSupplements.adapter = adapter

        binding.btnAddSupplement.setOnClickListener { saveSupplement() }
        binding.btnCancelEdit.setOnClickListener { cancelEdit() }

        loadSupplements()
    }

    private fun populateForEdit(supplement: Supplement) {
        editingId = supplement.id
        binding.tvFormLabel.text = "// EDIT MED OR SUPPLEMENT"
        binding.btnAddSupplement.text = "UPDATE ROUTINE"
        binding.btnCancelEdit.visibility = View.VISIBLE

        binding.etSupplName.setText(supplement.name)
        binding.etSupplDosage.setText(supplement.dosage)
        binding.etSupplNotes.setText(supplement.notes)

        // Any type other than "Medication" selects the Supplement chip, matching the only two
        // strings saveSupplement writes.
        val typeChip = when (supplement.type) {
            "Medication" -> R.id.chipTypeMedication
            else -> R.id.chipTypeSupplement
        }
        binding.chipGroupType.check(typeChip)

        // A timing with no matching chip, such as the empty string saved when no chip was checked,
        // maps to -1.
        val timingChip = when (supplement.timing) {
            "Morning" -> R.id.chipTimingMorning
            "Noon" -> R.id.chipTimingNoon
            "Evening" -> R.id.chipTimingEvening
            "Bedtime" -> R.id.chipTimingBedtime
            "With Meals" -> R.id.chipTimingWithMeals
            "As Needed" -> R.id.chipTimingAsNeeded
            else -> -1
        }
        // Clears the group first so the chip from an earlier edit does not stay checked when the
        // new timing maps to -1.
        binding.chipGroupTiming.clearCheck()
        if (timingChip != -1) {
            binding.chipGroupTiming.check(timingChip)
        }

        binding.etSupplName.requestFocus()
        // Scrolls the root back to the top so the form is in view when editing starts from further
        // down the list.
        binding.root.smoothScrollTo(0, 0)
    }

    private fun cancelEdit() {
        editingId = -1
        clearForm()
    }

    private fun clearForm() {
        binding.tvFormLabel.text = "// ADD MED OR SUPPLEMENT"
        binding.btnAddSupplement.text = "ADD TO ROUTINE"
        binding.btnCancelEdit.visibility = View.GONE
        binding.etSupplName.text?.clear()
        binding.etSupplDosage.text?.clear()
        binding.etSupplNotes.text?.clear()
        binding.chipGroupTiming.clearCheck()
        // Type always falls back to the Supplement chip, so the form never starts with no type
        // checked.
        binding.chipGroupType.check(R.id.chipTypeSupplement)
    }

    private fun loadSupplements() {
        lifecycleScope.launch {
            val list = db.supplementDao().getAll()
            runOnUiThread { adapter.submitList(list) }
        }
    }

    private fun saveSupplement() {
        val name = binding.etSupplName.text?.toString()?.trim() ?: ""
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show()
            return
        }
        // When no type chip is checked, the type is stored as "Supplement".
        val type = when (binding.chipGroupType.checkedChipId) {
            R.id.chipTypeMedication -> "Medication"
            else -> "Supplement"
        }
        val dosage = binding.etSupplDosage.text?.toString()?.trim() ?: ""
        // With no timing chip checked, timing is saved as "" and shows as no chip when edited
        // again.
        val timing = when (binding.chipGroupTiming.checkedChipId) {
            R.id.chipTimingMorning -> "Morning"
            R.id.chipTimingNoon -> "Noon"
            R.id.chipTimingEvening -> "Evening"
            R.id.chipTimingBedtime -> "Bedtime"
            R.id.chipTimingWithMeals -> "With Meals"
            R.id.chipTimingAsNeeded -> "As Needed"
            else -> ""
        }
        val notes = binding.etSupplNotes.text?.toString()?.trim() ?: ""
        val isEditing = editingId != -1L
        val supplement = Supplement(
            id = if (isEditing) editingId else 0L,
            name = name,
            type = type,
            dosage = dosage,
            timing = timing,
            notes = notes
        )
        lifecycleScope.launch {
            if (isEditing) {
                db.supplementDao().update(supplement)
            } else {
                db.supplementDao().insert(supplement)
            }
            // Resetting editingId after the write makes the next save an insert again.
            runOnUiThread {
                val msg = if (isEditing) "$name updated." else "$name added to routine."
                Toast.makeText(this@ManageSupplementsActivity, msg, Toast.LENGTH_SHORT).show()
                editingId = -1
                clearForm()
            }
            // Reloads so the list shows the inserted or updated entry.
            loadSupplements()
        }
    }
}
