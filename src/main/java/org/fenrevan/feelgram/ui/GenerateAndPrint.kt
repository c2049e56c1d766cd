/*
 * Builds and prints a patient report. It loads food, activity, feeling and vitals logs from the
 * start time onward, plus every supplement. It renders them into an HTML page and loads that page
 * into a hidden WebView. Printing starts from GenerateAndPrintWebViewClient after the load
 * completes.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.utils.startOfDay

internal suspend fun PrintReportActivity.generateAndPrint(
    periodDays: Int,
    patientName: String,
    useImperial: Boolean,
    includeActivity: Boolean,
    includeSupplements: Boolean,
    includeDailyLog: Boolean,
    chartFlags: Set<Int>
) {
    // A periodDays of 0 gives a start time of 0, which takes the entire log history.
    val from = if (periodDays == 0) 0L else startOfDay(periodDays)

    val foodLogs     = db.foodLogDao().getSince(from)
    val activityLogs = db.activityLogDao().getSince(from)
    val feelingLogs  = db.feelingLogDao().getSince(from)
    val vitalsLogs   = db.vitalsLogDao().getSince(from)
    val supplements  = db.supplementDao().getAll()

    val html = buildHtml(
        patientName, periodDays, foodLogs, activityLogs, feelingLogs,
        vitalsLogs, supplements, useImperial, includeActivity,
        includeSupplements, includeDailyLog, chartFlags
    )

    binding.hiddenWebView.settings.apply {
        javaScriptEnabled = false
        defaultTextEncodingName = "UTF-8"
    }
    // The client is attached before loading, so its onPageFinished callback sees this load and
    // starts printing.
    binding.hiddenWebView.webViewClient = GenerateAndPrintWebViewClient(this, patientName)
    binding.hiddenWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}
