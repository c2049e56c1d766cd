/*
 * Tests the printable report screen. It builds an HTML report from the logged rows and loads it
 * into a hidden WebView. Only after that page finishes loading does it hand a job to Android's
 * PrintManager, which the PrintSystem shadow intercepts and records. The helper build taps print
 * and returns the HTML the WebView received, and store seeds one day of mixed entries plus one old
 * food row. The tests check the report's contents, the refusal of a blank name, and how the period
 * chips, unit chip and section switches change the output.
 */
package org.fenrevan.feelgram

import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.PrintReportActivity
import org.fenrevan.feelgram.utils.startOfDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The print system's part: Android's PrintManager, recording the jobs the app hands it. */
@Implements(PrintManager::class)
class PrintSystem {
    /**
     * This list is held in the companion, so it is shared across tests and must be cleared before
     * a test relies on it.
     */
    companion object { val jobs = mutableListOf<String>() }

    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter?, attributes: PrintAttributes?): PrintJob? {
        // Records only the job name and returns no PrintJob, so nothing is printed.
        jobs += printJobName
        return null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintSystem::class])
class PrintReportTest {
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * All store() rows except the last fall on this one day, at whole-hour offsets.
     */
    private val day = startOfDay(1)
    /**
     * Hours are converted to milliseconds: at(8) = day + 8 × 3,600,000 = day + 28,800,000.
     */
    private fun at(hour: Int) = day + hour * 3_600_000L

    private fun store() = query {
        foodLogDao().insert(FoodLog(timestamp = at(8), foodType = "Protein,Fruit", cookingMethod = "Steamed", tasteTags = "Sweet",
            processingTags = "Organic,Processed", calories = 400))
        feelingLogDao().insert(FeelingLog(timestamp = at(9), overallScore = 5, energyLevel = 4, digestiveComfort = 4, mentalClarity = 3, mood = "Great"))
        activityLogDao().insert(ActivityLog(timestamp = at(15), activityType = "Running", intensity = "Intense", durationMinutes = 30))
        feelingLogDao().insert(FeelingLog(timestamp = at(17), overallScore = 1, energyLevel = 2, digestiveComfort = 2, mentalClarity = 2, mood = "Bad"))
        // Stool is stored as an activity row with the stool label. The report counts it under
        // stool rather than activity and totals its occurrence count.
        activityLogDao().insert(ActivityLog(timestamp = at(7), activityType = "🚽 Stool", intensity = "", durationMinutes = 0, stoolType = "Loose", stoolOccurrence = 3))
        vitalsLogDao().insert(VitalsLog(timestamp = at(7), heartRateBpm = 70, weightKg = 100f, temperatureC = 37f))
        supplementDao().insert(Supplement(name = "Metformin", type = "Medication", dosage = "500 mg"))
        // Stamped at startOfDay(40), this row appears in the report only for periods that reach
        // back that far.
        foodLogDao().insert(FoodLog(timestamp = startOfDay(40), foodType = "Old", cookingMethod = "Raw", tasteTags = ""))
    }

    /** Taps print and waits for the report to be loaded into the hidden WebView; returns its HTML. */
    private fun build(screen: PrintReportActivity): String {
        val web = screen.findViewById<WebView>(R.id.hiddenWebView)
        // An earlier build may have left HTML in the shadow. Remembering that value lets the wait
        // detect a new load.
        val before = shadowOf(web).lastLoadDataWithBaseURL
        screen.tap(R.id.btnPrint)
        // The values are compared by reference, so a rebuild that produces text equal to the
        // previous report still ends the wait.
        Screens.waitFor { shadowOf(web).lastLoadDataWithBaseURL !== before }
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    @Test
    fun buildsTheReportAndHandsItToThePrintSystem() {
        store()
        val screen = Screens.start(PrintReportActivity::class.java)
        // Cleared because the list is shared by every test in the run.
        val jobs = PrintSystem.jobs.apply { clear() }
        // The name is typed with surrounding spaces, and the report shows it trimmed.
        screen.type(R.id.etPatientName, " Ann Lee ")
        val html = build(screen)
        // Until the page finishes loading, the status reads as building and the print button stays
        // disabled.
        assertEquals("Building report…", screen.text(R.id.tvStatus))
        assertFalse(screen.findViewById<View>(R.id.btnPrint).isEnabled)
        // These are the expected fragments from the seeded day: one food, activity, stool and
        // vitals row plus two feelings. The overall score averages (5 + 1) / 2 = 3.0, the stool
        // section shows the 3 occurrences from its single row, and the activity section sums one
        // 30-minute session.
        listOf("<strong>Patient:</strong> Ann Lee", "<strong>Period:</strong> Last 7 days",
            "<strong>Entries:</strong> 1 food &middot; 1 activity &middot; 1 stool &middot; 2 feeling &middot; 1 vitals",
            "<h2>Medications (1 items)</h2>", "<td><strong>Metformin</strong></td><td>500 mg</td>",
            "<div class='score'>3.0</div><div class='lbl'>Overall</div>", "<tr><td>5/5</td>",
            "<tr><td>Weight (kg)</td><td>100.0</td><td>100.0&ndash;100.0</td></tr>", "<tr><td>Protein</td><td>1</td></tr>",
            "<tr><td>Steamed</td><td>1</td></tr>", "<tr><td>Sweet</td><td>1</td></tr>",
            "<td style='color:#990000'>Processed</td>", "&#9888; Concerns: Processed ×1", "&#10003; Positives: Organic ×1",
            "<h2>Activity (1 sessions &middot; 30 min total)</h2>", "<h2>Stool Log (3 occurrences)</h2><table><tr><th>Consistency</th><th>Occurrences</th></tr><tr><td>Loose</td><td>3</td></tr>",
            "<tr><td>Protein</td><td>5.0</td><td>1</td></tr>", "<tr><td>Running</td><td>1.0</td><td>1</td></tr>",
            "<h2>Chart: Feel Trends", "<h2>Chart: Vitals Over Time</h2>", "<h2>Chart: Stool Regularity &amp; Consistency Over Time</h2>",
            "<svg", "<h2>Daily Log Timeline (most recent 4 entries)</h2>", "🍽 Steamed", "⚡ Running 30min"
        ).forEach { assertTrue(it, html.contains(it)) }
        // The old food row lies outside the default 7-day period.
        assertFalse(html.contains("Old"))
        // No print job exists before the page has finished loading.
        assertTrue(jobs.isEmpty())

        val web = screen.findViewById<WebView>(R.id.hiddenWebView)
        // The test fires the client's page-finished callback itself, and the print call is made
        // only from there.
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        // The job name is a fixed prefix plus the trimmed patient name, with its space replaced by
        // an underscore.
        assertEquals(listOf("Feelgram_Ann_Lee"), jobs)
        assertEquals("Print dialog opened. Swipe right to return home.", screen.text(R.id.tvStatus))
        assertTrue(screen.findViewById<View>(R.id.btnPrint).isEnabled)
    }

    @Test
    fun blankNameIsRefused() {
        val screen = Screens.start(PrintReportActivity::class.java)
        // A name made only of spaces counts as blank.
        screen.type(R.id.etPatientName, "   ")
        screen.tap(R.id.btnPrint)
        Screens.idle()
        assertEquals("Please enter a patient name.", screen.text(R.id.tvStatus))
        // No HTML was ever loaded and the button stays enabled, so the refusal happened before any
        // build started.
        assertNull(shadowOf(screen.findViewById<WebView>(R.id.hiddenWebView)).lastLoadDataWithBaseURL)
        assertTrue(screen.findViewById<View>(R.id.btnPrint).isEnabled)
    }

    @Test
    fun periodUnitsAndSwitchesShapeTheReport() {
        store()
        val screen = Screens.start(PrintReportActivity::class.java)
        screen.type(R.id.etPatientName, "Bo")
        // Each period chip is paired with the label the report must show. Week comes last, which
        // returns to the default period.
        val labels = mapOf(R.id.chipMonth to "Last 30 days", R.id.chip3Month to "Last 3 months", R.id.chipYear to "Last 12 months",
            R.id.chipAll to "All time", R.id.chipWeek to "Last 7 days")
        for ((chip, label) in labels) {
            screen.tap(chip)
            val html = build(screen)
            assertTrue(label, html.contains("<strong>Period:</strong> $label"))
            // The 40-day-old food row appears under 3 months, 12 months and all time, but not
            // under the 30-day or 7-day periods.
            assertEquals(chip != R.id.chipMonth && chip != R.id.chipWeek, html.contains("<tr><td>Old</td><td>1</td></tr>"))
        }
        // This selects imperial units and taps each switch once. The assertions below show that
        // each tap turns its section off.
        screen.tap(R.id.chipImperial, R.id.switchIncludeActivity, R.id.switchIncludeSupplements, R.id.switchIncludeDailyLog,
            R.id.switchChartOverview, R.id.switchChartVitals, R.id.switchChartStool)
        val html = build(screen)
        // 100 kg × 2.2046 ≈ 220.5 lb, and 37 °C × 9 / 5 + 32 = 98.6 °F.
        assertTrue(html.contains("<tr><td>Weight (lbs)</td><td>220.5</td><td>"))
        assertTrue(html.contains("<tr><td>Temperature (&deg;F)</td><td>98.6</td>"))
        listOf("<h2>Activity", "Medications", "Daily Log Timeline", "Chart: Feel Trends", "Chart: Vitals", "Chart: Stool",
            "<tr><td>Running</td><td>1.0</td><td>1</td></tr>", " activity &middot;").forEach { assertFalse(it, html.contains(it)) }
        // The food type chart's switch was not tapped, so that chart still appears.
        assertTrue(html.contains("<h2>Chart: Food Type vs Avg Feeling Score"))
    }
}
