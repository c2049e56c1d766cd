/*
 * Checks the report helpers from the ui package directly: HTML row renderers and summaries, stool
 * score and label mappings, and chart value formatters. It also covers the comparators that order
 * report sections, the SVG line path builder, the score distribution rows and the timeline row
 * builder. Most helpers are called as plain functions or comparator objects on hand-built rows,
 * and no database rows are stored. A PrintReportActivity is built only where a helper takes it for
 * score labels.
 */
package org.fenrevan.feelgram

import com.github.mikephil.charting.data.Entry
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class ReportHelpersTest {

    /**
     * Feeling rows use fixed sub-scores 2, 3 and 4, so timeline rows show them as E, D and C.
     */
    private fun feeling(ts: Long, score: Int) = FeelingLog(timestamp = ts, overallScore = score, energyLevel = 2,
        digestiveComfort = 3, mentalClarity = 4, mood = "m")

    @Test
    fun rowRenderersFormattersAndComparators() {
        // The cell text is HTML-escaped, so "<" becomes "&lt;".
        assertEquals("<tr><td>a&lt;b</td><td>3</td></tr>", ActTypeRows("a<b" to 3))
        // The three renderers give identical output for the same label and count.
        assertEquals("<tr><td>Soup</td><td>2</td></tr>", listOf(FoodTypeRows, CookMethodRows, TasteRows).map { it("Soup" to 2) }.distinct().single())
        // GMO is in both sets passed in, and its name cell gets the red style.
        assertEquals("<tr><td style='color:#990000'>GMO</td><td>1</td></tr>", ProcTagRows(setOf("GMO"), setOf("GMO"))("GMO" to 1))
        assertEquals("Raw: 4", ProcPositiveSummary("Raw" to 4))
        assertEquals("MSG: 1", ProcConcernSummary("MSG" to 1))
        assertEquals("<tr><td>Tea</td><td>4.0/5</td><td>2 checks</td></tr>", CorrRows(Corr("Tea", 4.0, 2)))
        // A count of 1 is written as the singular "1 check", against "2 checks" above.
        assertEquals("<td>1 check</td>", Regex("<td>1 check</td>").find(CorrRows(Corr("x", 1.0, 1)))!!.value)

        val stool = listOf("Liquid", "Loose", "Soft", "Formed", "Hard", null, "loose")
        // Stool labels map from 1 for Liquid up to 5 for Hard. Null and the lowercase "loose" fall
        // to the middle value 3, so matching is case-sensitive.
        assertEquals(listOf(1f, 2f, 3f, 4f, 5f, 3f, 3f), stool.map { StoolScoreFn(it) })
        assertEquals(listOf(1, 2, 3, 4, 5, 3, 3), stool.map { StoolScoreFunction(it) })
        // The boundaries are: below 2.5 gives Ls, 2.5 starts Sf, and 4.5 starts Hrd. NaN also
        // gives Hrd.
        assertEquals(listOf("Liq", "Ls", "Sf", "Fm", "Hrd", "Hrd"), listOf(1f, 2.49f, 2.5f, 4.49f, 4.5f, Float.NaN).map { StoolTypeAbbrev(it) })
        // Values round half up to the nearest level, so 2.49 gives 2, 2.5 gives 3 and 3.5 gives 4.
        // NaN gives the top level.
        assertEquals(listOf("1 Liquid", "2 Loose", "3 Soft", "4 Formed", "5 Hard"), listOf(1.4f, 2.49f, 2.5f, 3.5f, Float.NaN).map { StoolValueFormatter().getFormattedValue(it) })
        // A null entry gives an empty label rather than failing.
        assertEquals(listOf("Fm", ""), listOf(Entry(0f, 4f), null).map { ConsistSetFormatter(StoolTypeAbbrev).getPointLabel(it) })
        assertEquals(2.5f, VitalsNorm(99f))

        val scores = mapOf("a" to listOf(2f), "b" to listOf(5f, 4f), "c" to emptyList())
        for (comparator in listOf(ActivityVsFeelingComparator(), CookMethodComparator(), FoodVsFeelingComparator())) {
            // For all three comparators the key with an empty list comes first, then b with scores
            // 5 and 4, then a with 2.
            assertEquals(listOf("c", "b", "a"), scores.entries.sortedWith(comparator).map { it.key })
        }
        val counts = listOf("x" to 1, "y" to 3)
        for (comparator in listOf(CountDescendingComparator1<Any>(), CountDescendingComparator2(), CountDescendingComparator3(),
                CountDescendingComparator4(), CountDescendingComparator5())) assertEquals("y", counts.sortedWith(comparator).first().first)
        for (comparator in listOf(ScoreDescendingComparator1<Any>(), ScoreDescendingComparator2(), ScoreDescendingComparator3()))
            // Every score comparator puts the higher score first.
            assertEquals("y", listOf("x" to 1f, "y" to 2f).sortedWith(comparator).first().first)
        val corrs = listOf(Corr("x", 3.0, 1), Corr("y", 1.0, 1))
        assertEquals("y", corrs.sortedWith(CorrAvgAscendingComparator1()).first().label)
        assertEquals("y", corrs.sortedWith(CorrAvgAscendingComparator2()).first().label)
        assertEquals("x", corrs.sortedWith(CorrAvgDescendingComparator1()).first().label)
        assertEquals("x", corrs.sortedWith(CorrAvgDescendingComparator2()).first().label)
        val keys = mapOf("apple" to 1, "Zinc" to 2).entries
        val byKey: List<Comparator<Map.Entry<String, *>>> = listOf(EntryKeyAscendingComparator1(), EntryKeyAscendingComparator3(),
            OverviewKeyComparator(), StoolKeyComparator())
        // Keys compare case-sensitively: 'Z' (90) sorts before 'a' (97), so Zinc comes first.
        for (comparator in byKey) assertEquals("Zinc", keys.sortedWith(comparator).first().key)
        // The higher average comes first.
        assertEquals(listOf(2f, 1f), listOf(TagCorr("a", 1f, 3), TagCorr("b", 2f, 3)).sortedWith(QualityTagCorrComparator()).map { it.avg })
        // Both comparators order rows by timestamp, oldest first.
        assertEquals(listOf(1L, 2L), listOf(feeling(2, 3), feeling(1, 3)).sortedWith(TimelineTimestampComparator()).map { it.timestamp })
        assertEquals(listOf(1L, 2L), listOf(feeling(2, 3), feeling(1, 3)).sortedWith(OverviewTimestampComparator()).map { it.timestamp })
        val vitals = listOf(VitalsLog(timestamp = 2), VitalsLog(timestamp = 1))
        assertEquals(1L, vitals.sortedWith(VitalsTimestampComparator()).first().timestamp)
        assertEquals(1L, vitals.sortedWith(TimestampAscendingComparator()).first().timestamp)
        assertEquals(1L, listOf(ActivityLog(timestamp = 2, activityType = "", intensity = "", durationMinutes = 0),
            ActivityLog(timestamp = 1, activityType = "", intensity = "", durationMinutes = 0)).sortedWith(StoolTimestampComparator()).first().timestamp)
    }

    @Test
    fun svgLineScoreDistributionAndTimelineRows() {
        // w = 700: the plot starts at 36 and is 656 wide; h = 160: it starts at 16 and is 120 high.
        val path = MakeSvgLineLambda(listOf(1f, 5f, 3f), pl = 36, n = 3, cw = 656, pt = 16, yMin = 1f, yR = 4f, ch = 120)
        // With n = 3, x steps by 656 / 2 = 328, giving 36, 364 and 692. y = 16 + 120 − (v − 1) / 4
        // × 120, so v = 1 gives 136, 5 gives 16 and 3 gives 76. The first point is a move and the
        // rest are lines.
        assertEquals(listOf("M36,136", "L364,16", "L692,76"), (0..2).map { path(it).toString() })

        // Score labels are resolved through a built report screen, so the distribution and
        // timeline helpers are given one.
        val report = Robolectric.buildActivity(PrintReportActivity::class.java).setup().get()
        val dist = ScoreDistHtml(listOf(feeling(1, 4), feeling(2, 4), feeling(3, 1)), report)
        // Two feelings scored 4 give two repeated mark entities followed by the count. A score
        // with no feelings gets no marks and a count of 0.
        assertEquals("<tr><td>4 [4-Good]</td><td>&#9642;&#9642; 2</td></tr>", dist(4))
        assertEquals("<tr><td>2 [2-Low]</td><td> 0</td></tr>", dist(2))

        // The blank middle food type is dropped, and the remaining types are joined with a comma
        // and space.
        val food = FoodLog(timestamp = 100, foodType = "Fruit, ,Nuts", cookingMethod = "Raw", tasteTags = "", calories = 120)
        val act = ActivityLog(timestamp = 100, activityType = "Yoga", intensity = "Light", durationMinutes = 20)
        val fmt = SimpleDateFormat("MMM d"); val time = SimpleDateFormat("HH:mm")
        val day = "<td>${fmt.format(java.util.Date(100))}<br/><small>${time.format(java.util.Date(100))}</small></td>"
        // Builds the row for timestamp 100 from one food, one activity and one feeling at that
        // time, with the activity column switched on or off.
        val rows = { withActivity: Boolean -> TimelineRowsLambda(fmt, time, listOf(food), withActivity, listOf(act), listOf(feeling(100, 5)), report)(100L) }
        assertEquals("<tr>$day<td>Fruit, Nuts<br/><small>Raw &middot; 120 kcal</small></td>" +
            "<td>Yoga<br/><small>Light &middot; 20m</small></td><td>5 [5-Excellent]<br/><small>E:2 D:3 C:4</small></td></tr>", rows(true))
        // With the activity column off, the activity cell is left out entirely rather than
        // rendered empty.
        assertEquals("<tr>$day<td>Fruit, Nuts<br/><small>Raw &middot; 120 kcal</small></td>" +
            "<td>5 [5-Excellent]<br/><small>E:2 D:3 C:4</small></td></tr>", rows(false))
        // Scores outside 1 to 5, such as 0 and 6, are labelled as 1 Poor, while 3 is Neutral.
        assertEquals(listOf("[1-Poor]", "[3-Neutral]", "[1-Poor]"), listOf(0, 3, 6).map { report.scoreHtml(it) })
    }
}
