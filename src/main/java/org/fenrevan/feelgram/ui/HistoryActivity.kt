/*
 * Shows one list of food, activity, feeling and vitals log entries, filtered by a chip group, lets
 * the user open any entry for editing, and exports every log to CSV. onCreate sets up the adapter,
 * whose click handler sends each item kind to its own edit screen with the entry id. It then wires
 * the chip listener and the export button. The currentFilter string is written by the chip
 * listener and read by loadHistory. onCreate, onResume and each filter change call loadHistory to
 * rebuild the list from the database.
 */
package org.fenrevan.feelgram.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.launch

import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityHistoryBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.ui.adapter.HistoryAdapter
import org.fenrevan.feelgram.ui.adapter.HistoryItem
import org.fenrevan.feelgram.utils.CsvExporter

class HistoryActivity : SwipeBackActivity() {
    private lateinit var binding: ActivityHistoryBinding
    private lateinit var db: AppDatabase
    private lateinit var adapter: HistoryAdapter
    /**
     * "All" matches every kind; any other value must equal a string set in the chip listener, or
     * loadHistory adds no entries.
     */
    private var currentFilter = "All"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = AppDatabase.getInstance(this)

        // Each HistoryItem subtype opens its matching log screen with the entry's id under that
        // screen's edit extra, so this when must cover every subtype.
        adapter = HistoryAdapter { item ->
            val intent = when (item) {
                is HistoryItem.Food -> Intent(this, LogFoodActivity::class.java).putExtra(LogFoodActivity.EXTRA_EDIT_ID, item.log.id)
                is HistoryItem.Activity -> Intent(this, LogActivityActivity::class.java).putExtra(LogActivityActivity.EXTRA_EDIT_ID, item.log.id)
                is HistoryItem.Feeling -> Intent(this, LogFeelingActivity::class.java).putExtra(LogFeelingActivity.EXTRA_EDIT_ID, item.log.id)
                is HistoryItem.Vitals -> Intent(this, LogVitalsActivity::class.java).putExtra(LogVitalsActivity.EXTRA_EDIT_ID, item.log.id)
            }
            startActivity(intent)
        }
        binding.recyclerHistory.layoutManager = LinearLayoutManager(this)
        binding.recyclerHistory.adapter = adapter

        // Only the first checked chip counts; with no chip checked, or an unknown id, the filter
        // falls back to "All".
        binding.chipGroupFilter.setOnCheckedStateChangeListener { _, checkedIds ->
            currentFilter = when (checkedIds.firstOrNull()) {
                R.id.chipFood -> "Food"
                R.id.chipActivity -> "Activity"
                R.id.chipFeeling -> "Feeling"
                R.id.chipVitals -> "Vitals"
                else -> "All"
            }
            loadHistory()
        }

        binding.btnExportCsv.setOnClickListener { exportCsv() }

        loadHistory()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here shows entries changed on the edit screens opened from this list once the
        // user returns.
        loadHistory()
    }

    private fun loadHistory() {
        lifecycleScope.launch {
            val items = mutableListOf<HistoryItem>()
            if (currentFilter == "All" || currentFilter == "Food") {
                db.foodLogDao().getAll().forEach { items.add(HistoryItem.Food(it)) }
            }
            if (currentFilter == "All" || currentFilter == "Activity") {
                db.activityLogDao().getAll().forEach { items.add(HistoryItem.Activity(it)) }
            }
            if (currentFilter == "All" || currentFilter == "Feeling") {
                db.feelingLogDao().getAll().forEach { items.add(HistoryItem.Feeling(it)) }
            }
            if (currentFilter == "All" || currentFilter == "Vitals") {
                db.vitalsLogDao().getAll().forEach { items.add(HistoryItem.Vitals(it)) }
            }
            // Sorting after the merge interleaves kinds by timestamp, largest first: e.g.
            // timestamps 300, 200 and 100 from food, feeling and vitals end up in that order.
            items.sortByDescending { it.timestamp }
            runOnUiThread { adapter.submitList(items) }
        }
    }

    private fun exportCsv() {
        lifecycleScope.launch {
            // Export ignores currentFilter and always reads all four logs.
            val foods = db.foodLogDao().getAll()
            val activities = db.activityLogDao().getAll()
            val feelings = db.feelingLogDao().getAll()
            val vitals = db.vitalsLogDao().getAll()
            val path = CsvExporter.export(this@HistoryActivity, foods, activities, feelings, vitals)
            runOnUiThread {
                Toast.makeText(this@HistoryActivity, "CSV saved: $path", Toast.LENGTH_LONG).show()
            }
        }
    }
}
