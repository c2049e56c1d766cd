/*
 * Reads a patient name, a report period, a unit system and a set of section and chart switches
 * from the screen, then builds one self-contained HTML health report and sends it to the platform
 * print service. The click handler in onCreate checks the name, turns the checked chips and
 * switches into plain values and starts generateAndPrint on the activity's lifecycle coroutine
 * scope. buildHtml turns already-loaded food, activity, feeling, vitals and supplement lists into
 * one HTML string with inline CSS and inline SVG charts, and doPrint hands a WebView showing that
 * page to PrintManager. The chart numbers 0 to 6 that the handler puts into chartFlags are the
 * same numbers buildHtml tests for each chart block. buildHtml only reads its arguments and
 * creates its own formatters, so it keeps no state between calls.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import android.print.PrintManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityPrintReportBinding
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.db.VitalsLog

/**
 * Screen that gathers report options and prints the report; it inherits its back-swipe behaviour
 * from SwipeBackActivity.
 */
class PrintReportActivity : SwipeBackActivity() {

    /**
     * Assigned at the start of onCreate, before any listener can fire; reading it earlier throws
     * an uninitialized-property exception.
     */
    internal lateinit var binding: ActivityPrintReportBinding
    /**
     * Taken from AppDatabase.getInstance in onCreate and held for the life of the activity; the
     * same lateinit rule applies.
     */
    internal lateinit var db: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrintReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        // Every print request starts here: validate the name, gather the options, show a status
        // line, disable the button, then hand off to generateAndPrint.
        binding.btnPrint.setOnClickListener {
            // A null text becomes an empty string, and the trim means a name made only of spaces
            // is rejected the same way as an empty one.
            val name = binding.etPatientName.text?.toString()?.trim() ?: ""
            if (name.isEmpty()) {
                binding.tvStatus.text = "Please enter a patient name."
                return@setOnClickListener
            }
            // Maps the period chip to a day count: 30, 90 and 365 for the longer chips, 0 for all
            // time, which buildHtml labels "All time". When no chip is checked, ChipGroup reports
            // View.NO_ID, so the else branch gives 7 days.
            val periodDays = when (binding.chipGroupPeriod.checkedChipId) {
                R.id.chipMonth  -> 30
                R.id.chip3Month -> 90
                R.id.chipYear   -> 365
                R.id.chipAll    -> 0
                else            -> 7  // default: the last 7 days
            }
            // Only the imperial chip turns conversion on; any other chip, or none checked, keeps
            // kilograms and Celsius.
            val useImperial = binding.chipGroupUnits.checkedChipId == R.id.chipImperial

            // Sections to include
            val includeActivity      = binding.switchIncludeActivity.isChecked
            val includeSupplements   = binding.switchIncludeSupplements.isChecked
            val includeDailyLog      = binding.switchIncludeDailyLog.isChecked

            // Charts to include
            val chartFlags = buildSet {
                // Each number is the chart index that buildHtml tests with chartFlags.contains, so
                // the numbering here and there must change together; an empty set skips the whole
                // chart block.
                if (binding.switchChartOverview.isChecked)   add(0)
                if (binding.switchChartFoodFeel.isChecked)   add(1)
                if (binding.switchChartActivityFeel.isChecked) add(2)
                if (binding.switchChartDailyCount.isChecked) add(3)
                if (binding.switchChartVitals.isChecked)     add(4)
                if (binding.switchChartCookMethod.isChecked) add(5)
                if (binding.switchChartStool.isChecked)      add(6)
            }

            // Shown right away because the report is built off the click, inside a coroutine.
            binding.tvStatus.text = "Building report…"
            // Disabled before the build starts, so repeat taps cannot queue another report while
            // this one is running.
            binding.btnPrint.isEnabled = false
            // The patient name comes first here; the coroutine that generateAndPrint launches
            // passes the period first.
            generateAndPrint(name, periodDays, useImperial,
                includeActivity, includeSupplements, includeDailyLog, chartFlags)
        }
    }

    /**
     * Runs the report work in lifecycleScope, so it is cancelled if the activity is destroyed; it
     * passes the same values on to the generateAndPrint overload that takes periodDays first.
     */
    private fun generateAndPrint(patientName: String, periodDays: Int, useImperial: Boolean,
                                 includeActivity: Boolean, includeSupplements: Boolean,
                                 includeDailyLog: Boolean, chartFlags: Set<Int>) {
        lifecycleScope.launch {
            generateAndPrint(periodDays, patientName, useImperial,
                includeActivity, includeSupplements, includeDailyLog, chartFlags)
        }
    }

    /**
     * Prints whatever the WebView currently shows, so it should only be called once the report
     * HTML has finished loading into that view.
     */
    internal fun doPrint(webView: WebView, patientName: String) {
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        // Spaces in the name become underscores, so a patient "A B" gives the job name
        // "Feelgram_A_B".
        val jobName = "Feelgram_${patientName.replace(" ", "_")}"
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        // Null attributes let the print dialog start from the printer's defaults; the page size
        // chosen there can override the A4 requested in the CSS.
        printManager.print(jobName, printAdapter, null)
    }

    /**
     * Builds the whole report page from lists that are already filtered to the period; it does not
     * filter by date itself, and periodDays only chooses the label. The summaries, correlation
     * tables and daily rows are computed first, then one buildString emits the header,
     * supplements, two two-column grids, optional charts, the optional timeline and the footer in
     * that order. Every free-text value from the logs goes through escapeHtml, while chart labels
     * go through the escaping inside the SVG helpers.
     */
    fun buildHtml(
        patient: String,
        periodDays: Int,
        foods: List<FoodLog>,
        activities: List<ActivityLog>,
        feelings: List<FeelingLog>,
        vitals: List<VitalsLog>,
        supplements: List<Supplement>,
        useImperial: Boolean,
        includeActivity: Boolean,
        includeSupplements: Boolean,
        includeDailyLog: Boolean,
        chartFlags: Set<Int>
    ): String {
        // Local row type for the correlation tables: the food type or activity type, the mean
        // overall feeling score and the number of feeling samples behind that mean. It hides the
        // companion's Corr inside this method.
        data class Corr(val name: String, val avg: Double, val count: Int)

        // All formatters use the device default locale and time zone. dateFmtDay labels the
        // timeline rows, dateFmtDayShort is the day key for the calorie and chart grouping, and
        // timeFmt gives 24-hour times.
        val dateFmt       = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        val dateFmtDay    = SimpleDateFormat("MMM d", Locale.getDefault())
        val dateFmtDayShort = SimpleDateFormat("M/d", Locale.getDefault())
        val timeFmt       = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Known periods get fixed wording; any other value falls back to "Last N days", so 14
        // would read "Last 14 days".
        val periodLabel   = when (periodDays) {
            7 -> "Last 7 days"; 30 -> "Last 30 days"; 90 -> "Last 3 months"; 365 -> "Last 12 months"; 0 -> "All time"; else -> "Last $periodDays days"
        }
        // The generation date is the device's current date, not the end of the data period.
        val generatedOn   = dateFmt.format(Date())

        // ── Helpers ──────────────────────────────────────────────────────────
        fun <T : Number> fmtAvg(list: List<T>) =
            if (list.isEmpty()) "&mdash;" else "%.1f".format(list.map { it.toDouble() }.average())
        // This and the fmtAvg above are local helpers that hide the companion versions of the same
        // names: both print an em dash for an empty list, and fmtRange prints min and max joined
        // by an en dash with no spaces, so a single value 72 shows as "72–72".
        fun <T : Comparable<T>> fmtRange(list: List<T>) =
            if (list.isEmpty()) "&mdash;" else "${list.min()}&ndash;${list.max()}"

        // Feelings logged within the given time window around an entry
        fun feelingsFor(logId: Long, logType: String, ts: Long, windowMs: Long): List<FeelingLog> =
            feelings.filter { abs(it.timestamp - ts) <= windowMs }

        // ── Feelings summary ─────────────────────────────────────────────────
        val avgScore   = feelings.takeIf { it.isNotEmpty() }?.map { it.overallScore }?.average()
        // Each average is null when there are no feelings, which the score boxes later print as an
        // em dash instead of failing on an empty average.
        val avgEnergy  = feelings.takeIf { it.isNotEmpty() }?.map { it.energyLevel }?.average()
        val avgDigest  = feelings.takeIf { it.isNotEmpty() }?.map { it.digestiveComfort }?.average()
        val avgClarity = feelings.takeIf { it.isNotEmpty() }?.map { it.mentalClarity }?.average()

        // Score distribution bars
        val scoreDistHtml = (1..5).joinToString("") { score ->
            val count = feelings.count { it.overallScore == score }
            // Integer percent of feelings with this score, rounded down: 3 of 7 gives 42. The
            // empty check keeps the division from hitting zero, so an empty list draws five
            // zero-width bars.
            val pct   = if (feelings.isEmpty()) 0 else (count * 100 / feelings.size)
            "<tr><td>${score}/5</td><td><div style='background:#ddd;border-radius:3px'>" +
            "<div style='background:#888;width:${pct}%;border-radius:3px;height:8px'></div></div></td>" +
            "<td>${count}</td></tr>"
        }

        // ── Vitals summary ───────────────────────────────────────────────────
        val hrList     = vitals.mapNotNull { it.heartRateBpm }
        // Each vitals metric keeps only the readings where that field is set, so every metric is
        // averaged over its own count, not over all readings.
        val bpSysList  = vitals.mapNotNull { it.systolicBp }
        val bpDiaList  = vitals.mapNotNull { it.diastolicBp }
        // Kilograms are converted to pounds before averaging, so 70 kg becomes about 154.3 lbs and
        // the average and range are both in the chosen unit.
        val weightList = vitals.mapNotNull { it.weightKg }.let { if (useImperial) it.map { k -> k * 2.20462f } else it }
        // Celsius is converted with F = 1.8 × C + 32, so 37.0 becomes 98.6.
        val tempList   = vitals.mapNotNull { it.temperatureC }.let { if (useImperial) it.map { c -> 1.8f * c + 32f } else it }
        val spo2List   = vitals.mapNotNull { it.bloodOxygenPct }
        val sleepList  = vitals.mapNotNull { it.sleepHours }

        // ── Food type breakdown ──────────────────────────────────────────────
        val typesAll      = foods.flatMap { it.foodType.split(",").map { t -> t.trim() }.filter { t -> t.isNotEmpty() } }
        // foodType is a comma-separated list. "Fruit, Grain," counts once for Fruit and once for
        // Grain, and the empty piece after the last comma is dropped. Counts are sorted high to
        // low, and ties keep their first-seen order because the sort is stable.
        val foodTypeCounts = typesAll.groupBy { it }.mapValues { it.value.size }.entries.sortedByDescending { it.value }
        val foodTypeRows  = foodTypeCounts.joinToString("") { "<tr><td>${escapeHtml(it.key)}</td><td>${it.value}</td></tr>" }

        // Cooking method breakdown
        val methodCounts = foods.groupBy { it.cookingMethod }.mapValues { it.value.size }.entries.sortedByDescending { it.value }
        // Cooking methods are counted by their whole stored string, not split on commas, and each
        // food entry counts exactly once.
        val methodRows   = methodCounts.joinToString("") { "<tr><td>${escapeHtml(it.key)}</td><td>${it.value}</td></tr>" }

        // Taste tags top 6
        val tasteCounts = foods.flatMap { it.tasteTags.split(",").map { t -> t.trim() } }.filter { it.isNotEmpty() }
            .groupBy { it }.mapValues { it.value.size }.entries.sortedByDescending { it.value }.take(6)
        // Only the six most common taste tags are kept; tags with equal counts keep their
        // first-seen order, so which one falls off at the cut-off depends on log order.
        val tasteRows   = tasteCounts.joinToString("") { "<tr><td>${escapeHtml(it.key)}</td><td>${it.value}</td></tr>" }

        // ── Processing tags summary ──────────────────────────────────────────
        val procTagsAll   = foods.flatMap { it.processingTags.split(",").map { t -> t.trim() }.filter { t -> t.isNotEmpty() } }
        // Counts every processing tag across all food entries; a tag written twice on one entry
        // counts twice.
        val procTagCounts = procTagsAll.groupBy { it }.mapValues { it.value.size }.entries.sortedByDescending { it.value }
        // Tags are matched by exact, case-sensitive string equality against these two sets; a tag
        // in neither set is still listed but drawn in the default colour.
        val concernTags   = setOf("Highly Processed","Processed","Contains HFCS","Contains MSG","Contains Nitrates","Artificial Dyes","GMO","Preservatives","Heated","Pasteurized")
        val positiveTags  = setOf("Organic","Raw","Fermented","Heirloom")
        // Built from the already-sorted counts, so the result reads most frequent first, for
        // example "Processed ×3, GMO ×1"; it is empty when no concern tag was logged.
        val procConcernsStr  = procTagCounts.filter { concernTags.contains(it.key) }.joinToString(", ") { "${it.key} ×${it.value}" }
        val procPositivesStr = procTagCounts.filter { positiveTags.contains(it.key) }.joinToString(", ") { "${it.key} ×${it.value}" }
        // Red marks a concern tag, green a positive one. Concern is checked first, so a tag placed
        // in both sets would show red.
        val procTagRows      = procTagCounts.joinToString("") { (tag, count) ->
            val style = if (concernTags.contains(tag)) "color:#990000" else if (positiveTags.contains(tag)) "color:#006600" else ""
            "<tr><td style='$style'>${escapeHtml(tag)}</td><td>$count</td></tr>"
        }

        // ── Stool / bowel movement log ───────────────────────────────────────
        val stoolActivities    = activities.filter { it.activityType == "\uD83D\uDEBD Stool" && it.stoolType != null }
        // Sums occurrences per stool type, and a missing occurrence counts as 1. Two Soft logs,
        // one with occurrence 2 and one without, give Soft = 3.
        val stoolTypeBreakdown = stoolActivities.groupBy { it.stoolType ?: "" }
            .mapValues { it.value.sumOf { a -> a.stoolOccurrence ?: 1 } }
        // Total over all stool logs, including types outside the five that stoolRows lists.
        val totalStoolOccurrences = stoolActivities.sumOf { it.stoolOccurrence ?: 1 }
        // Rows follow the fixed Liquid-to-Hard order and types with zero occurrences are left out;
        // other type strings add to the total but get no row.
        val stoolRows = listOf("Liquid","Loose","Soft","Formed","Hard").mapNotNull { t ->
            val c = stoolTypeBreakdown[t] ?: 0; if (c > 0) "<tr><td>$t</td><td>$c</td></tr>" else null
        }.joinToString("")

        // ── Activity log summary ─────────────────────────────────────────────
        val exerciseActivities  = activities.filter { it.activityType != "\uD83D\uDEBD Stool" }
        // Everything except the stool type counts as exercise. A stool-type entry with a null
        // stoolType falls into neither this list nor stoolActivities.
        val activityTypeCounts  = exerciseActivities.groupBy { it.activityType }.mapValues { it.value.size }.entries.sortedByDescending { it.value }
        val actTypeRows         = activityTypeCounts.joinToString("") { "<tr><td>${escapeHtml(it.key)}</td><td>${it.value}</td></tr>" }
        // Adds durationMinutes over every exercise session; the activity header and the header
        // entry count both use this exercise-only list.
        val totalActivityMinutes = exerciseActivities.sumOf { it.durationMinutes }

        // ── Best/worst correlations ──────────────────────────────────────────
        // Food-feeling: food timestamp within 2h of feeling
        val foodFeelPairs = foods.flatMap { f -> f.foodType.split(",").map { t -> t.trim() }.filter { t -> t.isNotEmpty() }.map { t -> t to f } }
        // Pairs each food type with every food carrying it, then pools the overall scores of
        // feelings within 2 h (7,200,000 ms) of each such food; the local feelingsFor matches only
        // by time distance. A feeling near two Fruit meals is counted twice for Fruit. Types with
        // no nearby feeling are dropped.
        val foodCors = foodFeelPairs.groupBy { it.first }.mapNotNull { (foodName, pairs) ->
            val avgArr = pairs.flatMap { (_, f) -> feelingsFor(f.id, "food", f.timestamp, 7_200_000L) }.map { it.overallScore }
            if (avgArr.isEmpty()) null else Corr(foodName, avgArr.average(), avgArr.size)
        }
        // Same pooling for exercise activity types, with a 4 h window (14,400,000 ms) around each
        // session.
        val actCors = exerciseActivities.groupBy { it.activityType }.mapNotNull { (type, acts) ->
            val avgArr = acts.flatMap { a -> feelingsFor(a.id, "activity", a.timestamp, 14_400_000L) }.map { it.overallScore }
            if (avgArr.isEmpty()) null else Corr(type, avgArr.average(), avgArr.size)
        }

        // Positive rows need a mean of 4.0 or more. Foods come first, best first, then activities,
        // which are only added when the activity section is on.
        val posCors = (foodCors.filter { it.avg >= 4.0 }.sortedByDescending { it.avg } +
                       if (includeActivity) actCors.filter { it.avg >= 4.0 }.sortedByDescending { it.avg } else emptyList())
        // Negative rows need a mean of 2.0 or less, worst first; means between 2.0 and 4.0 appear
        // in neither table.
        val negCors = (foodCors.filter { it.avg <= 2.0 }.sortedBy { it.avg } +
                       if (includeActivity) actCors.filter { it.avg <= 2.0 }.sortedBy { it.avg } else emptyList())

        // Each row shows the name, the mean to one decimal and the sample count, in the three
        // columns of the section headers below.
        fun corrRows(items: List<Corr>) = items.joinToString("") { "<tr><td>${escapeHtml(it.name)}</td><td>${"%.1f".format(it.avg)}</td><td>${it.count}</td></tr>" }
        val posRows    = corrRows(posCors)
        val negRows    = corrRows(negCors)
        // An empty row string means no item crossed the threshold, so a note replaces the table.
        val posSection = if (posRows.isEmpty()) "<p class='none'>Insufficient linked data for this period.</p>"
                         else "<table><tr><th>Food / Activity</th><th>Avg Score</th><th>Samples</th></tr>$posRows</table>"
        val negSection = if (negRows.isEmpty()) "<p class='none'>Insufficient linked data for this period.</p>"
                         else "<table><tr><th>Food / Activity</th><th>Avg Score</th><th>Samples</th></tr>$negRows</table>"

        // ── Daily log timeline (most recent first, condensed) ────────────────
        // The 40 most recent distinct entry timestamps
        val allTimestamps = (foods.map { it.timestamp } + feelings.map { it.timestamp } +
            if (includeActivity) exerciseActivities.map { it.timestamp } else emptyList())
            .distinct().sortedDescending().take(40)

        // One row per timestamp from allTimestamps. The icons show whether anything of that kind
        // was logged on the same "MMM d" day, while the names and the feeling note come only from
        // entries close to that exact timestamp.
        val dailyRows = allTimestamps.joinToString("") { ts ->
            val day  = dateFmtDay.format(Date(ts))
            val time = timeFmt.format(Date(ts))
            // Day matching compares formatted day labels, so any entry on that calendar day turns
            // the icon on, even one many hours away from the row's time.
            val hasFood = foods.any { dateFmtDay.format(Date(it.timestamp)) == day }
            val hasAct  = includeActivity && exerciseActivities.any { dateFmtDay.format(Date(it.timestamp)) == day }
            val hasFeel = feelings.any { dateFmtDay.format(Date(it.timestamp)) == day }
            val foodImg = if (hasFood) "<span title='Food'>🍽</span>" else ""
            val feelImg = if (hasFeel) "<span title='Feeling'>📊</span>" else ""
            // When the activity section is off, this stays empty and the row has no activity
            // column at all.
            val exImg   = if (includeActivity) (if (hasAct)  "<span title='Activity'>🏃</span>" else "") else ""
            // find specific entries near this timestamp
            val foodNames = foods.filter { Math.abs(it.timestamp - ts) < 9_000_000 }
                .joinToString(", ") { "${escapeHtml(it.thumbnailEmoji)} ${escapeHtml(it.cookingMethod)}" }
            // The food names above and these activity names list entries less than 9,000,000 ms
            // (2.5 h) from the row's time, so one entry can appear under several nearby rows.
            val actNames  = if (includeActivity) exerciseActivities.filter { Math.abs(it.timestamp - ts) < 9_000_000 }
                .joinToString(", ") { "${escapeHtml(it.thumbnailEmoji)} ${escapeHtml(it.activityType)} ${it.durationMinutes}min" } else ""
            // Only the first matching feeling in list order is shown, as energy, digestive and
            // clarity scores; the overall score is not part of this note.
            val feelNote  = feelings.filter { Math.abs(it.timestamp - ts) < 9_000_000 }
                .take(1).joinToString("") { " — E:${it.energyLevel}/D:${it.digestiveComfort}/C:${it.mentalClarity}" }
            // The column count must match the table header chosen by the same includeActivity test
            // in the timeline section: four columns with activity, three without.
            if (includeActivity)
                "<tr><td>$day $time</td><td>$foodImg $foodNames $feelImg</td><td>$exImg $actNames</td><td>$feelNote</td></tr>"
            else
                "<tr><td>$day $time</td><td>$foodImg $foodNames $feelImg</td><td>$feelNote</td></tr>"
        }

        // ── Build HTML ───────────────────────────────────────────────────────
        return buildString {
            // The page is fully self-contained, with styles inline and charts as inline SVG, so it
            // needs no external resources to render or print.
            append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">\n")
            append("<style>\n")
            // Requests A4 pages with 11 mm margins for printing; the small monospace font sizes
            // below keep the summary compact on paper.
            append("@page { margin: 11mm; size: A4; }\n")
            append("* { box-sizing: border-box; margin: 0; padding: 0; }\n")
            append("body { font-family: 'Courier New', monospace; font-size: 8.5pt; color: #000; background: #fff; }\n")
            append("h1 { font-size: 13pt; color: #000; letter-spacing: 2px; border-bottom: 2px solid #000; padding-bottom: 3px; margin-bottom: 3px; }\n")
            append("h2 { font-size: 8.5pt; color: #000; letter-spacing: 1px; text-transform: uppercase; border-bottom: 1px solid #888; padding-bottom: 1px; margin: 5px 0 3px; }\n")
            append(".meta { font-size: 7.5pt; color: #333; margin-bottom: 5px; }\n")
            // grid2 places two sections side by side and grid3 puts three score boxes in a row;
            // the sections below depend on these class names.
            append(".grid2 { display: grid; grid-template-columns: 1fr 1fr; gap: 6px; margin-bottom: 5px; }\n")
            append(".grid3 { display: grid; grid-template-columns: 1fr 1fr 1fr; gap: 4px; margin-bottom: 4px; }\n")
            append(".box { border: 1px solid #888; padding: 3px 5px; }\n")
            append(".score { font-size: 11pt; font-weight: bold; color: #000; }\n")
            append(".lbl { font-size: 7pt; color: #444; }\n")
            append("table { width: 100%; border-collapse: collapse; font-size: 7.5pt; margin-bottom: 3px; }\n")
            append("th { background: #ddd; color: #000; text-align: left; padding: 2px 4px; border: 1px solid #888; }\n")
            append("td { padding: 1px 4px; border: 1px solid #bbb; vertical-align: top; }\n")
            // Shades every second table row; this also shades rows in the score distribution and
            // correlation tables.
            append("tr:nth-child(even) td { background: #f5f5f5; }\n")
            append(".section { margin-bottom: 4px; }\n")
            append(".none { font-size: 7pt; color: #666; font-style: italic; padding: 2px 0; }\n")
            append(".footer { margin-top: 6px; font-size: 7pt; color: #444; text-align: center; border-top: 1px solid #888; padding-top: 4px; }\n")
            append(".chart-lbl { font-size: 7pt; color: #333; margin: 2px 0; }\n")
            append("small { font-size: 7pt; color: #444; }\n")
            append("</style></head><body>\n")

            // Header
            append("<h1>FEELGRAM &mdash; PATIENT HEALTH LOG SUMMARY</h1>\n")
            append("<div class='meta'>")
            // Only the patient name is escaped in this line; the period label and date come from
            // fixed strings and the formatter.
            append("<strong>Patient:</strong> ${escapeHtml(patient)} &nbsp;&nbsp; ")
            append("<strong>Period:</strong> $periodLabel &nbsp;&nbsp; ")
            val actCntDisplay   = if (includeActivity) " &middot; ${exerciseActivities.size} activity" else ""
            val stoolCntDisplay = if (stoolActivities.isNotEmpty()) " &middot; ${stoolActivities.size} stool" else ""
            // The activity count is shown only when the activity section is on, and the stool
            // count only when stool logs exist, so the header never mentions an empty or hidden
            // category.
            append("<strong>Generated:</strong> $generatedOn &nbsp;&nbsp; <strong>Entries:</strong> ${foods.size} food$actCntDisplay$stoolCntDisplay &middot; ${feelings.size} feeling &middot; ${vitals.size} vitals")
            append("</div>\n")

            // Supplements & Medications
            if (includeSupplements && supplements.isNotEmpty()) {
                // Only the exact type "Medication" goes into the medications table; every other
                // type, including a blank one, is listed as a supplement.
                val meds    = supplements.filter { it.type == "Medication" }
                val suppl   = supplements.filter { it.type != "Medication" }
                append("<div class='section'>")
                if (meds.isNotEmpty()) {
                    append("<h2>Medications (${meds.size} items)</h2>")
                    append("<table><tr><th>Medication</th><th>Dosage</th><th>Timing</th><th>Notes</th></tr>")
                    // Medication names are bold; dosage, timing and notes are escaped but
                    // otherwise printed as stored.
                    meds.forEach { s ->
                        append("<tr><td><strong>${escapeHtml(s.name)}</strong></td><td>${escapeHtml(s.dosage)}</td><td>${escapeHtml(s.timing)}</td><td>${escapeHtml(s.notes)}</td></tr>")
                    }
                    append("</table>")
                }
                if (suppl.isNotEmpty()) {
                    append("<h2>Supplements / Vitamins (${suppl.size} items)</h2>")
                    append("<table><tr><th>Supplement</th><th>Dosage</th><th>Timing</th><th>Notes</th></tr>")
                    suppl.forEach { s ->
                        append("<tr><td>${escapeHtml(s.name)}</td><td>${escapeHtml(s.dosage)}</td><td>${escapeHtml(s.timing)}</td><td>${escapeHtml(s.notes)}</td></tr>")
                    }
                    append("</table>")
                }
                append("</div>\n")
            }

            // Two columns: Feeling + Vitals | Food + Activity
            append("<div class='grid2'>\n")

            // Left column: Feeling summary
            append("<div class='section'>")
            // Left half of the first grid: the averages of the four feeling scales plus the score
            // distribution table.
            append("<h2>Feeling Scores (${feelings.size} entries)</h2>")
            append("<div class='grid3'>")
            // Each average prints with one decimal, or an em dash when there are no feelings.
            append("<div class='box'><div class='score'>${avgScore?.let { "%.1f".format(it) } ?: "&mdash;"}</div><div class='lbl'>Overall</div></div>")
            append("<div class='box'><div class='score'>${avgEnergy?.let { "%.1f".format(it) } ?: "&mdash;"}</div><div class='lbl'>Energy</div></div>")
            append("<div class='box'><div class='score'>${avgDigest?.let { "%.1f".format(it) } ?: "&mdash;"}</div><div class='lbl'>Digestive</div></div>")
            append("</div>")
            append("<div class='box' style='margin-bottom:4px'><span class='score'>${avgClarity?.let { "%.1f".format(it) } ?: "&mdash;"}</span> <span class='lbl'>Mental Clarity</span></div>")
            // Score distribution
            append("<table><tr><th>Score</th><th>Distribution (${feelings.size} total)</th></tr>$scoreDistHtml</table>")
            append("</div>\n")

            // Vitals
            append("<div class='section'>")
            append("<h2>Vitals Summary (${vitals.size} readings)</h2>")
            append("<table><tr><th>Metric</th><th>Avg</th><th>Range</th></tr>")
            // Each vitals row uses the local fmtAvg and fmtRange, so a metric with no readings
            // shows em dashes in both columns.
            append("<tr><td>Heart Rate (bpm)</td><td>${fmtAvg(hrList)}</td><td>${fmtRange(hrList)}</td></tr>")
            append("<tr><td>Systolic BP (mmHg)</td><td>${fmtAvg(bpSysList)}</td><td>${fmtRange(bpSysList)}</td></tr>")
            append("<tr><td>Diastolic BP (mmHg)</td><td>${fmtAvg(bpDiaList)}</td><td>${fmtRange(bpDiaList)}</td></tr>")
            val weightLabel = if (useImperial) "Weight (lbs)" else "Weight (kg)"
            val tempLabel   = if (useImperial) "Temperature (&deg;F)" else "Temperature (&deg;C)"
            // Weight and temperature values were already converted above, so only the labels
            // switch units here.
            append("<tr><td>$weightLabel</td><td>${fmtAvg(weightList)}</td><td>${fmtRange(weightList)}</td></tr>")
            append("<tr><td>$tempLabel</td><td>${fmtAvg(tempList)}</td><td>${fmtRange(tempList)}</td></tr>")
            append("<tr><td>SpO&#8322; (%)</td><td>${fmtAvg(spo2List)}</td><td>${fmtRange(spo2List)}</td></tr>")
            append("<tr><td>Sleep (hours)</td><td>${fmtAvg(sleepList)}</td><td>${fmtRange(sleepList)}</td></tr>")
            append("</table></div>\n")

            append("</div>\n") // end grid2

            // Second row: Food + Activity side by side
            append("<div class='grid2'>\n")

            // Food breakdown
            append("<div class='section'><h2>Dietary Patterns (${foods.size} entries)</h2>")
            // Calorie intake summary (optional field)
            val calorieList = foods.mapNotNull { it.calories }
            // The calorie table appears only when at least one meal has a calories value set, even
            // a zero.
            if (calorieList.isNotEmpty()) {
                val totalCal = calorieList.sum()
                // Counts distinct "M/d" days with a meal above 0 kcal. Meals of 500 and 700 kcal
                // on one day plus a 0 kcal meal on another give 1200 total over 1 day, so an
                // average of 1200 a day.
                val daysWithCal = foods.filter { (it.calories ?: 0) > 0 }
                    .map { dateFmtDayShort.format(Date(it.timestamp)) }.distinct().size
                val avgDay   = if (daysWithCal > 0) totalCal.toFloat() / daysWithCal else 0f
                append("<table><tr><th colspan='2'>Calorie Intake (optional field)</th></tr>")
                append("<tr><td>Meals with kcal logged</td><td>${calorieList.size} of ${foods.size}</td></tr>")
                append("<tr><td>Total kcal</td><td>$totalCal</td></tr>")
                append("<tr><td>Avg kcal / day (days with data)</td><td>${"%.0f".format(avgDay)} ($daysWithCal days)</td></tr>")
                append("</table>")
            }
            // An empty row string means no food type was logged, which also covers having no foods
            // at all.
            if (foodTypeRows.isNotEmpty()) {
                append("<table><tr><th>Food Type</th><th>Count</th></tr>$foodTypeRows</table>")
            } else {
                append("<p class='none'>No food data.</p>")
            }
            append("<h2>Cooking Methods</h2>")
            if (methodRows.isNotEmpty()) {
                append("<table><tr><th>Method</th><th>Count</th></tr>$methodRows</table>")
            } else {
                append("<p class='none'>No data.</p>")
            }
            // The taste and processing tables are skipped entirely when empty, unlike food types
            // and cooking methods, which print a placeholder.
            if (tasteRows.isNotEmpty()) {
                append("<h2>Top Taste Tags</h2>")
                append("<table><tr><th>Taste</th><th>Count</th></tr>$tasteRows</table>")
            }
            // The concern and positive summary lines appear only under the processing table, and
            // each only when it has at least one tag.
            if (procTagRows.isNotEmpty()) {
                append("<h2>Processing Tags <small style='font-weight:normal;color:#555'>(red=concern, green=positive)</small></h2>")
                append("<table><tr><th>Tag</th><th>Entries</th></tr>$procTagRows</table>")
                if (procConcernsStr.isNotEmpty())
                    append("<p class='none' style='color:#990000'>&#9888; Concerns: $procConcernsStr</p>")
                if (procPositivesStr.isNotEmpty())
                    append("<p class='none' style='color:#006600'>&#10003; Positives: $procPositivesStr</p>")
            }
            append("</div>\n")

            // Activity, stool log & correlations
            append("<div class='section'>")
            // With the activity section off, the activity table is skipped, but the correlation
            // tables below are still printed with food rows only.
            if (includeActivity) {
                append("<h2>Activity (${exerciseActivities.size} sessions &middot; ${totalActivityMinutes} min total)</h2>")
                if (actTypeRows.isNotEmpty())
                    append("<table><tr><th>Activity</th><th>Sessions</th></tr>$actTypeRows</table>")
                else
                    append("<p class='none'>No activity data.</p>")
            }
            // The stool table appears only when one of the five listed types has occurrences.
            if (stoolRows.isNotEmpty()) {
                append("<h2>Stool Log (${totalStoolOccurrences} occurrences)</h2>")
                append("<table><tr><th>Consistency</th><th>Occurrences</th></tr>$stoolRows</table>")
            }
            // Both correlation headings are always printed; the sections either hold a table or
            // the insufficient-data note.
            append("<h2>Positive Correlations (&ge; 4.0 / 5)</h2>$posSection")
            append("<h2>Negative Correlations (&le; 2.0 / 5)</h2>$negSection")
            append("</div>\n")

            append("</div>\n") // end second grid2

            // ── Optional inline charts ──────────────────────────────────────────
            if (chartFlags.isNotEmpty()) {

                // Chart 0: Feel trends + food intake factors
                if (chartFlags.contains(0) && feelings.isNotEmpty()) {
                    // Chart 0: feelings grouped by "M/d" day key, and each of the four series is
                    // that day's mean, so all series share the same day order.
                    val byDay = feelings.groupBy { dateFmtDayShort.format(Date(it.timestamp)) }
                        .entries.sortedBy { it.key }
                    val days       = byDay.map { it.key }
                    val overallSer = byDay.map { (_, fs) -> fs.map { it.overallScore.toFloat()  }.average().toFloat() }
                    val energySer  = byDay.map { (_, fs) -> fs.map { it.energyLevel.toFloat()    }.average().toFloat() }
                    val digestSer  = byDay.map { (_, fs) -> fs.map { it.digestiveComfort.toFloat() }.average().toFloat() }
                    val claritySer = byDay.map { (_, fs) -> fs.map { it.mentalClarity.toFloat()  }.average().toFloat() }
                    append("<div class='section'><h2>Chart: Feel Trends (daily averages, 1–5 scale)</h2>")
                    // Pinning the Y axis to 1..5 keeps the score scale the same from report to
                    // report instead of stretching to the data.
                    append(makeSvgLine(
                        listOf(
                            Triple("Overall",   overallSer, "#CC2200"),
                            Triple("Energy",    energySer, "#1155BB"),
                            Triple("Digestive", digestSer, "#227733"),
                            Triple("Clarity",   claritySer, "#774499")
                        ), days, 1f to 5f
                    ))
                    // Food intake factors: calories + processing summary
                    if (foods.isNotEmpty()) {
                        append("<table style='margin-top:3px'>")
                        append("<tr><th colspan='2'>Food Intake Factors (${foods.size} entries)</th></tr>")
                        // Repeats the calorie arithmetic of the dietary section, so the total and
                        // the per-day average match those figures.
                        val calList = foods.mapNotNull { it.calories }
                        if (calList.isNotEmpty()) {
                            val totalCal = calList.sum()
                            val daysWithCal = foods.filter { (it.calories ?: 0) > 0 }
                                .map { dateFmtDayShort.format(Date(it.timestamp)) }.distinct().size
                            append("<tr><td>Calories logged</td><td>${calList.size} meals · $totalCal kcal total")
                            if (daysWithCal > 0) append(" · avg ${"%.0f".format(totalCal.toFloat() / daysWithCal)}/day")
                            append("</td></tr>")
                        }
                        if (procConcernsStr.isNotEmpty())
                            append("<tr><td style='color:#990000;font-weight:bold'>&#9888; Concerns</td><td style='color:#990000'>$procConcernsStr</td></tr>")
                        if (procPositivesStr.isNotEmpty())
                            append("<tr><td style='color:#006600;font-weight:bold'>&#10003; Positives</td><td style='color:#006600'>$procPositivesStr</td></tr>")
                        // The placeholder row appears only when there are no calories and neither
                        // a concern nor a positive tag to show.
                        if (procConcernsStr.isEmpty() && procPositivesStr.isEmpty() && calList.isEmpty())
                            append("<tr><td colspan='2'><em>No processing tags or calories logged for this period.</em></td></tr>")
                        append("</table>")
                    }
                    append("</div>\n")
                }

                // Chart 1: Food type vs avg feeling score
                if (chartFlags.contains(1)) {
                    // Chart 1: for every food and each of its types, the overall scores of all
                    // feelings within 2 h are appended, so one feeling can count many times across
                    // meals and types.
                    val typeMap = mutableMapOf<String, MutableList<Float>>()
                    foods.forEach { f ->
                        f.foodType.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { type ->
                            val linked = feelings.filter { Math.abs(it.timestamp - f.timestamp) <= 7_200_000L }
                            if (linked.isNotEmpty()) typeMap.getOrPut(type) { mutableListOf() }.addAll(linked.map { it.overallScore.toFloat() })
                        }
                    }
                    // Keeps the ten types with the highest mean score; types with no nearby
                    // feeling never enter the map.
                    val bars = typeMap.map { (t, s) -> t to s.average().toFloat() }.sortedByDescending { it.second }.take(10)
                    append("<div class='section'><h2>Chart: Food Type vs Avg Feeling Score (±2h window)</h2>")
                    // makeSvgBar scales bars against a fixed maximum of 5, which fits these 1 to 5
                    // feeling means.
                    append(makeSvgBar(bars, "#446688"))
                    append("</div>\n")
                }

                // Chart 2: Activity type vs avg feeling score
                if (chartFlags.contains(2) && includeActivity) {
                    // Chart 2 needs both its switch and the activity section; each session pools
                    // the feelings within 4 h under its activity type.
                    val actMap = mutableMapOf<String, MutableList<Float>>()
                    exerciseActivities.forEach { a ->
                        val linked = feelings.filter { Math.abs(it.timestamp - a.timestamp) <= 14_400_000L }
                        if (linked.isNotEmpty()) actMap.getOrPut(a.activityType) { mutableListOf() }.addAll(linked.map { it.overallScore.toFloat() })
                    }
                    val bars = actMap.map { (t, s) -> t to s.average().toFloat() }.sortedByDescending { it.second }.take(10)
                    append("<div class='section'><h2>Chart: Activity Type vs Avg Feeling Score (±4h window)</h2>")
                    append(makeSvgBar(bars, "#446644"))
                    append("</div>\n")
                }

                // Chart 3: Daily frequency counts
                if (chartFlags.contains(3)) {
                    // Chart 3 counts entries per "M/d" day for each kind; a day with none of a
                    // kind plots as 0.
                    val foodByDay = foods.groupBy { dateFmtDayShort.format(Date(it.timestamp)) }
                    val feelByDay = feelings.groupBy { dateFmtDayShort.format(Date(it.timestamp)) }
                    val actByDay  = if (includeActivity) exerciseActivities.groupBy { dateFmtDayShort.format(Date(it.timestamp)) } else emptyMap()
                    // Day keys in chronological order
                    val allDays   = (foods.map { it.timestamp } + feelings.map { it.timestamp } +
                        (if (includeActivity) exerciseActivities.map { it.timestamp } else emptyList()))
                        .sorted().map { dateFmtDayShort.format(Date(it)) }.distinct()
                    // With no entries of any kind nothing is emitted for this chart, not even its
                    // heading.
                    if (allDays.isNotEmpty()) {
                        val fSer = allDays.map { d -> foodByDay[d]?.size?.toFloat() ?: 0f }
                        val eSer = allDays.map { d -> feelByDay[d]?.size?.toFloat() ?: 0f }
                        // Food and feeling lines are always drawn; the activity line is added only
                        // with the activity section on, and each series gets an equal share of the
                        // legend width.
                        val countSeries = mutableListOf(Triple("Food", fSer, "#AA5500"), Triple("Feeling", eSer, "#005588"))
                        if (includeActivity) {
                            val acSer = allDays.map { d -> actByDay[d]?.size?.toFloat() ?: 0f }
                            countSeries += Triple("Activity", acSer, "#007700")
                        }
                        append("<div class='section'><h2>Chart: Daily Entry Counts</h2>")
                        append(makeSvgLine(countSeries, allDays))
                        append("</div>\n")
                    }
                }

                // Chart 4: Vitals over time
                if (chartFlags.contains(4)) {
                    // Readings are sorted by time and each metric keeps only the readings that
                    // have it, so the three charts can have different point counts and x labels;
                    // several readings on one day repeat the same label.
                    val vs        = vitals.sortedBy { it.timestamp }
                    val hrPts     = vs.mapNotNull { v -> v.heartRateBpm?.let { dateFmtDayShort.format(Date(v.timestamp)) to it.toFloat() } }
                    val spo2Pts   = vs.mapNotNull { v -> v.bloodOxygenPct?.let { dateFmtDayShort.format(Date(v.timestamp)) to it.toFloat() } }
                    // Weight uses the same kilogram-to-pound factor as the summary table.
                    val weightPts = vs.mapNotNull { v -> v.weightKg?.let { w -> dateFmtDayShort.format(Date(v.timestamp)) to (if (useImperial) w * 2.20462f else w) } }
                    val wUnit = if (useImperial) "lbs" else "kg"
                    if (hrPts.isNotEmpty() || spo2Pts.isNotEmpty() || weightPts.isNotEmpty()) {
                        append("<div class='section'><h2>Chart: Vitals Over Time</h2>")
                        if (hrPts.isNotEmpty()) {
                            append("<p class='chart-lbl'>Heart Rate (bpm)</p>")
                            // Each vital gets its own 100-pixel-high chart with an axis fitted to
                            // its own values, because the metrics have different scales.
                            append(makeSvgLine(listOf(Triple("HR", hrPts.map { it.second }, "#CC2200")), hrPts.map { it.first }, h = 100))
                        }
                        if (spo2Pts.isNotEmpty()) {
                            append("<p class='chart-lbl'>SpO&#8322; (%)</p>")
                            append(makeSvgLine(listOf(Triple("SpO₂", spo2Pts.map { it.second }, "#1155BB")), spo2Pts.map { it.first }, h = 100))
                        }
                        if (weightPts.isNotEmpty()) {
                            append("<p class='chart-lbl'>Weight ($wUnit)</p>")
                            append(makeSvgLine(listOf(Triple("Weight", weightPts.map { it.second }, "#227733")), weightPts.map { it.first }, h = 100))
                        }
                        append("</div>\n")
                    }
                }

                // Chart 5: Cooking method vs avg feeling score
                if (chartFlags.contains(5)) {
                    // Chart 5 pools feelings within 2 h of each meal under its whole cooking
                    // method string; unlike chart 1 it keeps every method, not just the top ten.
                    val methodMap = mutableMapOf<String, MutableList<Float>>()
                    foods.forEach { f ->
                        val linked = feelings.filter { Math.abs(it.timestamp - f.timestamp) <= 7_200_000L }
                        if (linked.isNotEmpty()) methodMap.getOrPut(f.cookingMethod) { mutableListOf() }.addAll(linked.map { it.overallScore.toFloat() })
                    }
                    // Bars are ordered by mean score, highest first.
                    val bars = methodMap.map { (m, s) -> m to s.average().toFloat() }.sortedByDescending { it.second }
                    append("<div class='section'><h2>Chart: Cooking Method vs Avg Feeling Score</h2>")
                    append(makeSvgBar(bars, "#664422"))
                    append("</div>\n")
                }

                // Chart 6: Stool regularity & consistency over time
                if (chartFlags.contains(6) && stoolActivities.isNotEmpty()) {
                    // Maps the five consistency names to 1 (Liquid) through 5 (Hard); any other
                    // string scores 0, which pulls the averages down.
                    val stoolScore = { t: String? -> when (t) {
                        "Liquid" -> 1; "Loose" -> 2; "Soft" -> 3; "Formed" -> 4; "Hard" -> 5; else -> 0 } }

                    // Group by day, sum occurrences, avg consistency
                    val stoolByDay = stoolActivities.groupBy { dateFmtDayShort.format(Date(it.timestamp)) }
                        .entries.sortedBy { it.key }

                    val stoolDays = stoolByDay.map { it.key }
                    // Per-day mean consistency counts each log once, without weighting by its
                    // occurrence count.
                    val consist   = stoolByDay.map { (_, logs) -> logs.map { stoolScore(it.stoolType).toFloat() }.average().toFloat() }
                    val occPerDay = stoolByDay.map { (_, logs) -> logs.sumOf { it.stoolOccurrence ?: 1 }.toFloat() }
                    // The busiest day's total, at least 1, so the division below never hits zero.
                    val maxOcc    = occPerDay.maxOrNull()?.coerceAtLeast(1f) ?: 1f
                    // Scales each day's count so the busiest day sits at 5 and zero would sit at
                    // 1: with a maximum of 4, a day with 2 plots at 2 / 4 × 4 + 1 = 3.0.
                    val freqSer   = occPerDay.map { it / maxOcc * 4f + 1f }   // normalized to 1–5 range for shared axis

                    append("<div class='section'><h2>Chart: Stool Regularity &amp; Consistency Over Time</h2>")
                    // The line chart is drawn only with two or more stool days; a single day still
                    // gets the stats table and bar charts below.
                    if (stoolByDay.size >= 2) {
                        append(makeSvgLine(listOf(
                            Triple("Consistency (1=Liquid,5=Hard)", consist, "#AA7700"),
                            Triple("Frequency/day (norm, max ${maxOcc.toInt()})", freqSer, "#1155BB")
                        ), stoolDays, 0.5f to 5.5f))
                    }

                    // Text stats
                    val avgConsistAll = stoolActivities.map { stoolScore(it.stoolType).toFloat() }.average()
                    // The divisor is the number of days that have at least one stool log, not the
                    // length of the report period. stoolByDay is never empty here, and the coerce
                    // only guards the division.
                    val avgFreqPerDay = totalStoolOccurrences.toFloat() / stoolByDay.size.coerceAtLeast(1)
                    // Cut-offs on the 1 to 5 scale: an average of 3.2 reads "soft-normal" and 4.6
                    // reads "hard — concern".
                    val consistLabel  = when {
                        avgConsistAll < 2.0 -> "too loose — concern"
                        avgConsistAll < 2.5 -> "loose"
                        avgConsistAll < 3.5 -> "soft-normal"
                        avgConsistAll < 4.5 -> "formed — optimal"
                        else                -> "hard — concern"
                    }

                    // Time-of-day breakdown
                    val todBuckets = listOf("Morning", "Noon", "Afternoon", "Evening", "Night")
                    // Local bucketing by hour in the device's time zone: 5–11 is Morning, 12–13
                    // Noon, 14–17 Afternoon, 18–21 Evening, and 22 to 4 Night. It hides the
                    // companion's todBucket, whose Morning ends at 10.
                    fun todBucket(ts: Long): String {
                        val h = Calendar.getInstance().apply { timeInMillis = ts }.get(Calendar.HOUR_OF_DAY)
                        return when (h) {
                            in 5..11  -> "Morning"
                            in 12..13 -> "Noon"
                            in 14..17 -> "Afternoon"
                            in 18..21 -> "Evening"
                            else      -> "Night"
                        }
                    }
                    val todAll = stoolActivities.groupBy { todBucket(it.timestamp) }
                    val todStats = todBuckets.map { tod ->
                        tod to (todAll[tod]?.sumOf { it.stoolOccurrence ?: 1 } ?: 0)
                    }
                    // Only buckets with occurrences qualify; on a tie, maxByOrNull keeps the first
                    // in bucket order, so Morning beats Evening at equal counts.
                    val topTod = todStats.filter { it.second > 0 }.maxByOrNull { it.second }

                    append("<table style='margin-top:3px'>")
                    append("<tr><th colspan='2'>Stool Stats (${totalStoolOccurrences} occurrences, ${stoolByDay.size} days)</th></tr>")
                    append("<tr><td>Avg consistency</td><td>${"%.1f".format(avgConsistAll)}/5 — $consistLabel</td></tr>")
                    append("<tr><td>Avg regularity</td><td>${"%.1f".format(avgFreqPerDay)} occurrences/day</td></tr>")
                    if (topTod != null) append("<tr><td>Peak time of day</td><td>${topTod.first} (${topTod.second} occ.)</td></tr>")
                    append("</table>")

                    // ToD frequency bar chart
                    val todBars = todStats.filter { it.second > 0 }.map { it.first to it.second.toFloat() }
                    // The bar values here are occurrence counts, but makeSvgBar scales against 5,
                    // so a bucket with 5 or more draws a full-width bar while its printed number
                    // still shows the real count.
                    if (todBars.isNotEmpty()) {
                        append("<p class='chart-lbl' style='margin-top:4px'>Frequency by Time of Day</p>")
                        append(makeSvgBar(todBars, "#1155BB"))
                        // Consistency by time of day
                        append("<table style='margin-top:2px'><tr><th>Time of Day</th><th>Occurrences</th><th>Avg Consistency</th></tr>")
                        // Buckets with no stool logs are skipped, so the table lists the same
                        // buckets as the bar chart, in Morning-to-Night order.
                        for (tod in todBuckets) { val logs = todAll[tod] ?: continue
                            val occ = logs.sumOf { it.stoolOccurrence ?: 1 }
                            val avg = logs.map { stoolScore(it.stoolType).toFloat() }.average()
                            append("<tr><td>$tod</td><td>$occ</td><td>${"%.1f".format(avg)}/5</td></tr>")
                        }
                        append("</table>")
                    }

                    // Consistency type distribution bar
                    val consistBars = listOf("Liquid","Loose","Soft","Formed","Hard").mapNotNull { t ->
                        val c = stoolTypeBreakdown[t] ?: 0; if (c > 0) t to c.toFloat() else null
                    }
                    // Uses the same per-type occurrence sums as the stool table, so both show the
                    // same numbers; counts above 5 fill the bar width.
                    if (consistBars.isNotEmpty()) {
                        append("<p class='chart-lbl' style='margin-top:4px'>Consistency Type Distribution (occurrences)</p>")
                        append(makeSvgBar(consistBars, "#556677"))
                    }

                    append("</div>\n")
                }
            }


            // Daily log timeline
            if (includeDailyLog) {
                // The heading shows how many rows the timeline has, at most 40.
                append("<div class='section'><h2>Daily Log Timeline (most recent ${allTimestamps.size} entries)</h2>")
                if (includeActivity) {
                    append("<table><tr><th>Date</th><th>Food (method)</th><th>Activity</th><th>Feeling (E/D/C)</th></tr>")
                } else {
                    append("<table><tr><th>Date</th><th>Food (method)</th><th>Feeling (E/D/C)</th></tr>")
                }
                append(dailyRows)
                append("</table></div>\n")
            }

            // Footer
            append("<div class='footer'>")
            append("This report was generated by <strong>Feelgram</strong> &mdash; personal health logging for doctor conversations.<br>")
            append("Available at: <strong>store.example</strong>")
            append("</div>\n")
            append("</body></html>")
        }
    }

    /**
     * Escapes the five HTML-special characters so logged text cannot add tags or break out of
     * attributes: "<b>" becomes "&lt;b&gt;". The argument is turned into text with toString first,
     * so a null value prints as "null".
     */
    internal fun escapeHtml(value: Any?): String = buildString {
        for (c in value.toString()) {
            when (c) {
                '&'  -> append("&amp;")
                '<'  -> append("&lt;")
                '>'  -> append("&gt;")
                '"'  -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }

    /**
     * Draws horizontal bars, one row per pair, with the label on the left and the value after the
     * bar. The scale is fixed at 0 to 5, and an empty list gives an empty string, so callers add
     * nothing for empty data.
     */
    private fun makeSvgBar(
        bars: List<Pair<String, Float>>,
        barColor: String,
        padL: Int = 80,
        barH: Int = 10
    ): String {
        if (bars.isEmpty()) return ""
        val maxVal = 5f
        // Height grows with the number of bars: three bars at the default 10-pixel height give 3 ×
        // 14 + 18 = 60. With padL 80 the bar area iW is 480 − 80 − 20 = 380.
        val W  = 480; val H  = bars.size * (barH + 4) + 18
        val iW = W - padL - 20
        return buildString {
            append("<svg xmlns='http://www.w3.org/2000/svg' width='100%' viewBox='0 0 $W $H' ")
            append("style='display:block;margin:3px 0;background:#fff;max-width:${W}px'>")
            bars.forEachIndexed { i, (label, value) ->
                val y  = 8 + i * (barH + 4)
                // A value of 4 gives 4 / 5 × 380 = 304 pixels; values above 5 are clamped to the
                // full 380 and negative ones to 0.
                val bw = (value / maxVal * iW).coerceIn(0f, iW.toFloat())
                // Labels are cut to 11 characters before escaping so they fit in the left margin.
                append("<text x='2' y='${y + barH - 2}' font-family='Courier New,monospace' font-size='7' fill='#000'>${escapeHtml(label.take(11))}</text>")
                append("<rect x='$padL' y='$y' width='${"%.1f".format(bw)}' height='$barH' fill='$barColor' rx='1'/>")
                append("<text x='${padL + bw + 2}' y='${y + barH - 2}' font-family='Courier New,monospace' font-size='7' fill='#333'>${"%.1f".format(value)}</text>")
            }
            append("</svg>")
        }
    }

    /**
     * Escapes only &, < and >, enough for SVG text content; & is replaced first so the entities
     * added afterwards are not escaped again.
     */
    private fun svgEsc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** Multi-series SVG line chart. Supply yFixed to pin the Y axis. */
    private fun makeSvgLine(
        series: List<Triple<String, List<Float>, String>>,
        xLabels: List<String> = emptyList(),
        yFixed: Pair<Float, Float>? = null,
        w: Int = 700, h: Int = 160
    ): String {
        // With no values in any series, a short note is returned instead of an empty chart.
        val allVals = series.flatMap { it.second }
        if (allVals.isEmpty()) return "<p class='none'>No data for this period.</p>"
        // Padding leaves room for the Y labels on the left and X labels at the bottom; at the
        // default 700 × 160 the plot area is 656 × 120.
        val pl = 36; val pr = 8; val pt = 16; val pb = 24
        val cw = w - pl - pr; val ch = h - pt - pb
        // Without yFixed the axis spans the data's own min and max; the 1 fallback on yR keeps a
        // flat series from dividing by zero.
        val yMin = yFixed?.first ?: allVals.min(); val yMax = yFixed?.second ?: allVals.max()
        val yR   = (yMax - yMin).takeIf { it > 0f } ?: 1f
        // n is the longest series' length, at least 2, so xp never divides by zero. A shorter
        // series only spans the left part of the width.
        val n    = series.maxOf { it.second.size }.coerceAtLeast(2)
        fun xp(i: Int) = pl + i.toFloat() / (n - 1) * cw
        // Maps a value to a pixel row, top being yMax: with yFixed 1..5 and the default size, v =
        // 3 gives 16 + 0.5 × 120 = 76.
        fun yp(v: Float) = pt + (1f - (v - yMin) / yR) * ch

        return buildString {
            append("<svg viewBox='0 0 $w $h' width='100%' style='font-family:monospace;display:block'>")
            append("<rect x='$pl' y='$pt' width='$cw' height='$ch' fill='#fafafa' stroke='#ccc' stroke-width='0.5'/>")
            // Y grid (min / mid / max)
            listOf(yMin, (yMin + yMax) / 2f, yMax).forEach { v ->
                val y = yp(v).toInt()
                append("<line x1='$pl' y1='$y' x2='${pl + cw}' y2='$y' stroke='#ddd' stroke-dasharray='3,3'/>")
                // The whole tag is used as a format string to print the grid value, so any literal
                // % later added to it must be written as %%.
                append("<text x='${pl - 3}' y='${y + 3}' text-anchor='end' font-size='6.5' fill='#666'>%.1f</text>".format(v))
            }
            // X labels (every step-th index plus the last one)
            if (xLabels.isNotEmpty()) {
                // Aims at about seven labels: with n = 20 the step is 2, labelling indices 0, 2,
                // …, 18 plus the last index 19.
                val step = maxOf(1, n / 7)
                (xLabels.indices.filter { it % step == 0 } + (n - 1)).distinct().sorted().forEach { i ->
                    if (i < xLabels.size)
                        append("<text x='${xp(i).toInt()}' y='${h - 4}' text-anchor='middle' font-size='6' fill='#555'>${svgEsc(xLabels[i])}</text>")
                }
            }
            // Series
            series.forEachIndexed { i, (name, vals, color) ->
                if (vals.size >= 2) {
                    // Builds the path from a move to the first point followed by lines to the
                    // rest, with coordinates cut to whole pixels.
                    val d = vals.indices.joinToString(" ") { j ->
                        "${if (j == 0) "M" else "L"}${xp(j).toInt()},${yp(vals[j]).toInt()}"
                    }
                    append("<path d='$d' fill='none' stroke='$color' stroke-width='1.5' stroke-linejoin='round'/>")
                } else if (vals.size == 1) {
                    // A single value is drawn as a dot at the left edge; an empty series draws
                    // nothing but still gets a legend entry.
                    append("<circle cx='${xp(0).toInt()}' cy='${yp(vals[0]).toInt()}' r='3' fill='$color'/>")
                }
                // Legend
                val legendW  = cw / series.size.coerceAtLeast(1)
                // The legend splits the plot width evenly: with four series at the default width
                // each entry gets 164 pixels.
                val lx = pl + i * legendW
                append("<rect x='$lx' y='2' width='10' height='5' fill='$color' rx='1'/>")
                append("<text x='${lx + 12}' y='8' font-size='7' fill='$color'>${svgEsc(name)}</text>")
            }
            append("</svg>")
        }
    }

    /**
     * Any score other than 2 to 5, including 0 or 6, falls through to the "[1-Poor]" label.
     */
    fun scoreHtml(score: Int) = when (score) {
        5 -> "[5-Excellent]"
        4 -> "[4-Good]"
        3 -> "[3-Neutral]"
        2 -> "[2-Low]"
        else -> "[1-Poor]"
    }

    // The icons the daily rows show for a food and an activity entry, as the home screen and history do.
    private val FoodLog.thumbnailEmoji get() = "🍽"
    /**
     * Both icons are constants, so every entry of one type shows the same icon.
     */
    private val ActivityLog.thumbnailEmoji get() = "⚡"

    /**
     * Private helpers shared within the class. Inside buildHtml, the local functions and class
     * with the same names take precedence over these.
     */
    private companion object {
        fun <T : Number> fmtAvg(list: List<T>): String =
            if (list.isEmpty()) "&mdash;" else "%.1f".format(list.map { it.toDouble() }.average())

        /**
         * Unlike buildHtml's local version, a single value prints alone and a range is written
         * with spaces around the en dash.
         */
        fun <T : Comparable<T>> fmtRange(list: List<T>): String = when {
            list.isEmpty() -> "&mdash;"
            list.size == 1 -> list[0].toString()
            else           -> "${list.min()} &ndash; ${list.max()}"
        }

        // Feelings linked to the log; if none are linked, those logged within windowMs of ts.
        fun feelingsFor(feelings: List<FeelingLog>, logId: Long, logType: String, ts: Long, windowMs: Long): List<FeelingLog> {
            // Linked feelings must match both the log id and the log type string; only when none
            // match does the time window apply.
            val linked = feelings.filter { it.relatedLogId == logId && it.relatedLogType == logType }
            return if (linked.isNotEmpty()) linked else feelings.filter { abs(it.timestamp - ts) <= windowMs }
        }

        /**
         * Holds a feeling name, its mean score, the sample size, a preformatted related value and
         * a flag for whether the value is numeric.
         */
        data class Corr(val feelingName: String, val avgScore: Float, val n: Int, val relatedVal: String, val isNum: Boolean)

        /**
         * Replaces & first so the entities added afterwards are not escaped again.
         */
        private fun htmlEsc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;")

        /**
         * Rows get an up arrow at 4.0 or above, a down arrow at 2.0 or below, and a sideways arrow
         * otherwise. The relatedVal column is inserted without escaping.
         */
        fun corrRows(items: List<Corr>): String = items.joinToString("") { c ->
            val ch    = if (c.avgScore >= 4f) "&#8593;" else if (c.avgScore <= 2f) "&#8595;" else "&#8594;"
            val color = if (c.avgScore >= 4f) "#2df24d" else if (c.avgScore <= 2f) "#da3422" else "#888"
            /**
             * Non-numeric rows are always bold; numeric rows are bold from 5 samples, semi-bold
             * from 3, and plain below that, where the n-few class is also added.
             */
            val bw    = when { !c.isNum -> "bold"; c.n >= 5 -> "bold"; c.n >= 3 -> "600"; else -> "normal" }
            val nClass = if (c.n < 3) " n-few" else ""
            "<tr><td>${htmlEsc(c.feelingName.uppercase())}</td>" +
            "<td style='color:$color;font-weight:$bw'>$ch ${"%.1f".format(c.avgScore)}/5</td>" +
            "<td class='$nClass'>n=${c.n}</td>" +
            "<td>${c.relatedVal}</td></tr>"
        }

        /**
         * Same five buckets as buildHtml's local version, except that Morning here covers 5 to 10
         * and Noon 11 to 13.
         */
        fun todBucket(ts: Long): String {
            val h = Calendar.getInstance().apply { timeInMillis = ts }.get(Calendar.HOUR_OF_DAY)
            return when {
                h in 5..10   -> "Morning"
                h in 11..13  -> "Noon"
                h in 14..17  -> "Afternoon"
                h in 18..21  -> "Evening"
                else         -> "Night"
            }
        }
    }
}
