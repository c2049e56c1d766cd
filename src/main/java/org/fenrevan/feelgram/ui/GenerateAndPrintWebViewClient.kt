/*
 * When the report page finishes loading, this client passes the WebView to the activity's doPrint,
 * then sets the status text and re-enables the print button.
 */
package org.fenrevan.feelgram.ui

import android.webkit.WebView
import android.webkit.WebViewClient

internal class GenerateAndPrintWebViewClient(
    private val activity: PrintReportActivity,
    private val patientName: String
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        activity.doPrint(view, patientName)
        activity.binding.tvStatus.text = "Print dialog opened. Swipe right to return home."
        activity.binding.btnPrint.isEnabled = true
    }
}
