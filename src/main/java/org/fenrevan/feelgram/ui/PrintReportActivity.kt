package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.print.PrintManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityPrintReportBinding
import org.fenrevan.feelgram.db.AppDatabase

class PrintReportActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityPrintReportBinding
    private lateinit var db: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrintReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        binding.btnPrint.setOnClickListener {
            // Trimming first means a name made only of spaces is rejected as empty.
            val name = binding.etPatientName.text?.toString()?.trim() ?: ""
            if (name.isEmpty()) {
                binding.tvStatus.text = "Please enter a patient name."
                return@setOnClickListener
            }
            // Any other checked chip, or none at all, falls back to 7 days. The all-time chip
            // passes 0 instead of a day count.
            val periodDays = when (binding.chipGroupPeriod.checkedChipId) {
                R.id.chipMonth  -> 30
                R.id.chip3Month -> 90
                R.id.chipYear   -> 365
                R.id.chipAll    -> 0
                else            -> 7  // default: 今週
            }
            val useImperial = binding.chipGroupUnits.checkedChipId == R.id.chipImperial

            // セクション選択
            val includeActivity      = binding.switchIncludeActivity.isChecked
            val includeSupplements   = binding.switchIncludeSupplements.isChecked
            val includeDailyLog      = binding.switchIncludeDailyLog.isChecked

            // チャート選択
            val chartFlags = buildSet {
                if (binding.switchChartOverview.isChecked)   add(0)
                if (binding.switchChartFoodFeel.isChecked)   add(1)
                if (binding.switchChartActivityFeel.isChecked) add(2)
                if (binding.switchChartDailyCount.isChecked) add(3)
                if (binding.switchChartVitals.isChecked)     add(4)
                if (binding.switchChartCookMethod.isChecked) add(5)
                if (binding.switchChartStool.isChecked)      add(6)
            }

            binding.tvStatus.text = "Building report…"
            // Disabled before the build starts so a repeated tap cannot launch a second report
            // while this one runs.
            binding.btnPrint.isEnabled = false
            generateAndPrint(name, periodDays, useImperial,
                includeActivity, includeSupplements, includeDailyLog, chartFlags)
        }
    }

    private fun generateAndPrint(patientName: String, periodDays: Int, useImperial: Boolean,
                                 includeActivity: Boolean, includeSupplements: Boolean,
                                 includeDailyLog: Boolean, chartFlags: Set<Int>) {
        // Tied to the activity lifecycle, so the build is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            buildAndPrintReport(periodDays, this@PrintReportActivity, patientName, useImperial,
                includeActivity, includeSupplements, includeDailyLog, chartFlags)
        }
    }

    internal fun doPrint(webView: WebView, patientName: String) {
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        // Only spaces are replaced. For example, "A B C" gives "Feelgram_A_B_C", and other
        // characters pass through unchanged.
        val jobName = "Feelgram_${patientName.replace(" ", "_")}"
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        // Null attributes let the print dialog start from its defaults.
        printManager.print(jobName, printAdapter, null)
    }

}
