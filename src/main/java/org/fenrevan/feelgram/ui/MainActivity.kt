/*
 * Home screen that opens the logging, chart, history, supplement and report screens and shows a
 * summary of today's entries. The database handle and view binding are set in onCreate and used by
 * all later coroutines, so onCreate must run before onResume refreshes the stats. Each time the
 * screen resumes, it reads today's food, activity and feeling rows and the newest entry of those
 * three types. Export reads all five tables and hands them to DataManager to write a JSON file.
 * Import lets the user pick a document, reads its text, passes it to DataManager and shows the
 * counts as a toast.
 */
package org.fenrevan.feelgram.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.databinding.ActivityMainBinding
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.utils.DataManager
import org.fenrevan.feelgram.utils.scoreEmoji
import org.fenrevan.feelgram.utils.startOfDay
import org.fenrevan.feelgram.utils.toDisplayDate

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var db: AppDatabase

    /**
     * Registered as a field initializer so it exists before the activity starts. A null uri, which
     * the picker returns on cancel, leads to no import.
     */
    private val importLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> uri?.let { importData(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned here and used by onResume and the button handlers; onCreate always runs before
        // onResume, so the lateinit field is set before any read.
        db = AppDatabase.getInstance(this)

        binding.btnLogFood.setOnClickListener          { startActivity(Intent(this, LogFoodActivity::class.java)) }
        binding.btnLogActivity.setOnClickListener      { startActivity(Intent(this, LogActivityActivity::class.java)) }
        binding.btnLogFeeling.setOnClickListener       { startActivity(Intent(this, LogFeelingActivity::class.java)) }
        binding.btnLogVitals.setOnClickListener        { startActivity(Intent(this, LogVitalsActivity::class.java)) }
        binding.btnCharts.setOnClickListener           { startActivity(Intent(this, ChartsActivity::class.java)) }
        binding.btnHistory.setOnClickListener          { startActivity(Intent(this, HistoryActivity::class.java)) }
        binding.btnSupplements.setOnClickListener      { startActivity(Intent(this, ManageSupplementsActivity::class.java)) }
        binding.btnPrintReport.setOnClickListener      { startActivity(Intent(this, PrintReportActivity::class.java)) }
        binding.btnExportData.setOnClickListener       { exportData() }
        binding.btnImportData.setOnClickListener       { importLauncher.launch(arrayOf("application/json", "*/*")) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so entries saved in the logging screens show up in
        // the counts.
        refreshStats()
    }

    private fun refreshStats() {
        lifecycleScope.launch {
            val todayStart = startOfDay()
            val todayFoods     = db.foodLogDao().getSince(todayStart)
            val todayActivities = db.activityLogDao().getSince(todayStart)
            val todayFeelings  = db.feelingLogDao().getSince(todayStart)

            binding.tvFoodCount.text     = todayFoods.size.toString()
            binding.tvActivityCount.text = todayActivities.size.toString()
            // For scores 3 and 4 this shows "3.5". An empty day shows a dash instead, since
            // average() of an empty list is NaN.
            binding.tvAvgFeeling.text    = if (todayFeelings.isNotEmpty())
                "%.1f".format(todayFeelings.map { it.overallScore }.average())
            else "—"

            // Find most recent entry across all types (for last entry preview)
            val allFoods      = db.foodLogDao().getRecent()
            val allActivities = db.activityLogDao().getRecent()
            val allFeelings   = db.feelingLogDao().getRecent()
            // The first row of each getRecent list is taken as that type's latest entry.
            val lastF = allFoods.firstOrNull()
            val lastA = allActivities.firstOrNull()
            val lastFe = allFeelings.firstOrNull()
            // A missing type counts as 0L, so latestTs is 0 only when none of the three lists has
            // a row with a non-zero timestamp. For example, food at 1000 and feeling at 2000 give
            // 2000, and the feeling branch is chosen.
            val latestTs = maxOf(lastF?.timestamp ?: 0L, lastA?.timestamp ?: 0L, lastFe?.timestamp ?: 0L)
            // On a timestamp tie, food wins over activity and activity wins over feeling, because
            // the branches are checked in that order. A match also means that entry is non-null,
            // which lets the branch read its fields directly.
            binding.tvLastEntry.text = when {
                latestTs == 0L                       -> "No entries yet."
                lastF?.timestamp == latestTs         -> "🍽  Food · ${lastF.foodType} · ${lastF.cookingMethod}\n${lastF.timestamp.toDisplayDate()}"
                lastA?.timestamp == latestTs         -> "⚡  Activity · ${lastA.activityType} · ${lastA.intensity}\n${lastA.timestamp.toDisplayDate()}"
                lastFe?.timestamp == latestTs        -> "💭  Feeling · ${lastFe.overallScore.scoreEmoji()} ${lastFe.mood}\n${lastFe.timestamp.toDisplayDate()}"
                else                                -> "No entries yet."
            }
        }
    }

    private fun exportData() {
        lifecycleScope.launch {
            // Any exception from the DAOs, the JSON building or the file write ends here and shows
            // the failure toast with its message.
            try {
                val foods          = db.foodLogDao().getAll()
                val activities     = db.activityLogDao().getAll()
                val feelings       = db.feelingLogDao().getAll()
                val vitalsRecords  = db.vitalsLogDao().getAll()
                val supplements    = db.supplementDao().getAll()
                val json = DataManager.exportToJson(foods, activities, feelings, vitalsRecords, supplements)
                // The returned location is only used in the success toast.
                val path = DataManager.saveToDownloads(this@MainActivity, json)
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Exported to $path", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Export failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun importData(uri: Uri) {
        lifecycleScope.launch {
            try {
                // use closes the stream after reading. A null stream shows a toast, and
                // return@launch ends the coroutine before anything is imported.
                val json = contentResolver.openInputStream(uri)
                    ?.use { it.bufferedReader().readText() }
                    ?: run {
                        runOnUiThread { Toast.makeText(this@MainActivity, "Could not read file.", Toast.LENGTH_SHORT).show() }
                        return@launch
                    }
                // importFromJson receives db and returns per-table counts of added rows plus the
                // number skipped.
                val result = DataManager.importFromJson(json, db)
                runOnUiThread { showImportResult(result) }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Import failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Only counts above zero are listed. For example, 2 foods, 1 feeling and 3 skipped give
     * "Imported: 2 food, 1 feeling. 3 duplicates skipped." When all counts are zero, it shows
     * "Imported: nothing new".
     */
    private fun showImportResult(result: DataManager.ImportResult) {
        val lines = buildString {
            append("Imported: ")
            val parts = mutableListOf<String>()
            if (result.foodsAdded > 0)       parts += "${result.foodsAdded} food"
            if (result.activitiesAdded > 0)  parts += "${result.activitiesAdded} activity"
            if (result.feelingsAdded > 0)    parts += "${result.feelingsAdded} feeling"
            if (result.vitalsAdded > 0)      parts += "${result.vitalsAdded} vitals"
            if (result.supplementsAdded > 0) parts += "${result.supplementsAdded} supplements"
            append(if (parts.isEmpty()) "nothing new" else parts.joinToString(", "))
            if (result.skipped > 0) append(". ${result.skipped} duplicates skipped.")
        }
        Toast.makeText(this, lines, Toast.LENGTH_LONG).show()
    }
}
