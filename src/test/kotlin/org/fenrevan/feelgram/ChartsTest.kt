/*
 * Robolectric tests for ChartsActivity. They store logs at fixed hours of yesterday, open the
 * screen, page the ViewPager2 to each tab and read that tab's info text and chart data. The tab
 * helper waits for the page fragment to exist and write its text, because pages load
 * asynchronously. The database is reset after every test, so each test starts from the rows it
 * stores itself.
 */
package org.fenrevan.feelgram

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.ChartsActivity
import org.fenrevan.feelgram.utils.startOfDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * day is yesterday's local midnight, so every at(hour) below falls on one calendar day; for
     * example at(9) is day plus 32,400,000 ms.
     */
    private val day = startOfDay(1)
    private fun at(hour: Int) = day + hour * 3_600_000L
    /**
     * Energy follows the overall score, and digestion and clarity stay at 3. By default no related
     * log id or type is set; the direct-link test passes a real food id.
     */
    private fun feeling(ts: Long, score: Int, linkId: Long = -1, linkType: String = "") =
        FeelingLog(timestamp = ts, overallScore = score, energyLevel = score, digestiveComfort = 3, mentalClarity = 3,
            mood = "m", relatedLogId = linkId, relatedLogType = linkType)

    /**
     * Each food or activity is followed one hour later by a feeling, scored 4, 2 and 5 for
     * Protein, Carbs and Running. The stool entry and the two vitals readings add rows for the
     * Stool and Vitals tabs. The mean feeling, (4 + 2 + 5) / 3 = 3.67, is shown as 3.7 on the
     * Timeline tab.
     */
    private fun storeDay() = query {
        foodLogDao().insert(FoodLog(timestamp = at(8), foodType = "Protein", cookingMethod = "Steamed", tasteTags = "", processingTags = "Organic,Raw"))
        feelingLogDao().insert(feeling(at(9), 4))
        foodLogDao().insert(FoodLog(timestamp = at(12), foodType = "Carbs", cookingMethod = "Butter", tasteTags = "", processingTags = "Processed"))
        feelingLogDao().insert(feeling(at(13), 2))
        activityLogDao().insert(ActivityLog(timestamp = at(15), activityType = "Running", intensity = "Moderate", durationMinutes = 40))
        feelingLogDao().insert(feeling(at(16), 5))
        activityLogDao().insert(ActivityLog(timestamp = at(7), activityType = "🚽 Stool", intensity = "", durationMinutes = 0, stoolType = "Formed", stoolOccurrence = 2))
        vitalsLogDao().insert(VitalsLog(timestamp = at(7), heartRateBpm = 60, weightKg = 80f))
        vitalsLogDao().insert(VitalsLog(timestamp = at(20), heartRateBpm = 80, weightKg = 80f))
    }

    /** Shows tab i and returns its fragment's view once its info text is written. */
    private fun tab(screen: ChartsActivity, i: Int): View {
        // Switching without smooth scroll makes the page current at once, so the page fragment can
        // be created without animation steps.
        screen.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(i, false)
        var view: View? = null
        Screens.waitFor {
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id,
            // which by default is the position, so "f3" is the Timeline page.
            view = screen.supportFragmentManager.findFragmentByTag("f$i")?.view
            view?.findViewById<TextView>(R.id.tvChartInfo)?.text?.isNotEmpty() == true
        }
        return view!!
    }

    private fun info(screen: ChartsActivity, i: Int) = tab(screen, i).findViewById<TextView>(R.id.tvChartInfo).text.toString()

    @Test
    fun eachTabDrawsFromThePeriodAndThePeriodChipsReload() {
        storeDay()
        val screen = Screens.start(ChartsActivity::class.java)
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Overview", "Food vs Feel", "Activity vs Feel", "Timeline", "Vitals", "Cook Method", "Stool", "Quality Factors"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The activity loads its feeling list asynchronously, so tab texts are read only after all
        // three entries are present.
        Screens.waitFor { screen.feelingLogs.size == 3 }

        // All three feelings share one calendar day, hence "1 days".
        assertTrue(info(screen, 0).startsWith("FEEL TRENDS  ·  3 entries · 1 days"))
        assertTrue(info(screen, 0).contains("  ⚠ Concerns  — Processed: 1\n  ✓ Positives — Organic: 1 · Raw: 1\n"))
        val food = info(screen, 1)
        assertTrue(food, food.contains("  Best for you:   Protein (avg 4.0)\n  Most difficult: Carbs (avg 2.0)"))
        assertTrue(food.contains("  ↑ Protein: 4.0/5  n=1 *low\n  ↓ Carbs: 2.0/5  n=1 *low"))
        assertTrue(info(screen, 2).contains("  → Running: 3.5/5  n=2 *low"))
        assertTrue(info(screen, 3).startsWith("FEELING TIMELINE\n  Entries:    3\n  Avg score:  3.7/5"))
        val vitals = info(screen, 4)
        assertTrue(vitals, vitals.startsWith("VITALS  ·  2 readings") && vitals.contains("  ● Heart Rate    80 bpm ✓ normal"))
        // Each vitals series is scaled to 0..5 on its own; a flat one sits at 2.5.
        val series = tab(screen, 4).findViewById<LineChart>(R.id.lineChart).data.dataSets
        // Heart rate goes from 60 to 80 bpm, so it maps to 0 and 5. Weight is 80 kg twice, so it
        // has no range and takes the midpoint.
        assertEquals(listOf("Heart Rate" to listOf(0f, 5f), "Weight" to listOf(2.5f, 2.5f)),
            series.map { it.label to it.entries.map { e -> e.y } })
        assertTrue(info(screen, 5).contains("  Steamed: 4.0/5  n=1  ✓ POSITIVE *low"))
        val stool = info(screen, 6)
        assertTrue(stool, stool.contains("  1 days · 1 entries · 2 total occurrences") && stool.contains("  ● Morning: 2 occ · avg 4.0/5 ✓"))
        assertTrue(info(screen, 7).contains("  ~ Moderate ≥30m: 3.5/5 n=2"))

        // This feeling is 20 days old plus one hour, so it lies outside the period shown at first
        // but inside 30 days. The count goes from 3 to 4 on chip30d and back to 3 on chip7d.
        query { feelingLogDao().insert(feeling(startOfDay(20) + 3_600_000L, 1)) }
        screen.tap(R.id.chip30d)
        Screens.waitFor { screen.feelingLogs.size == 4 }
        // The tab text is rewritten after the reload finishes, so it is polled rather than read
        // once.
        Screens.waitFor { info(screen, 3).contains("Entries:    4") }
        assertTrue(info(screen, 3).contains("  Entries:    4"))
        screen.tap(R.id.chip7d)
        Screens.waitFor { info(screen, 3).contains("Entries:    3") }
        assertTrue(info(screen, 3).contains("  Entries:    3"))
    }

    @Test
    fun eachTabShowsItsNoDataText() {
        val screen = Screens.start(ChartsActivity::class.java)
        val texts = listOf("Need at least 2 feeling entries", "No linked food + feeling data yet.", "No linked activity + feeling data yet.",
            "No feeling logs yet.", "No vitals logged yet.", "No cooking method + feeling data yet.", "No stool entries yet.",
            "No feeling logs for this period.")
        texts.forEachIndexed { i, text ->
            val view = tab(screen, i)
            assertTrue(info(screen, i), info(screen, i).startsWith(text))
            assertEquals(View.GONE, view.findViewById<View>(R.id.barChart).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.lineChart).visibility)
        }
    }

    @Test
    fun directLinksWinOverTheWindowsAndFewSamplesAreDimmed() {
        // Dairy at 06:00 and Fruit at 10:00 bracket an unlinked feeling at 08:00 scored 2. A
        // feeling at 22:00 scored 5 is tied to Dairy by id. The expected result gives Dairy 5.0
        // and Fruit 2.0.
        query {
            val food = foodLogDao().insert(FoodLog(timestamp = at(6), foodType = "Dairy", cookingMethod = "Raw", tasteTags = ""))
            foodLogDao().insert(FoodLog(timestamp = at(10), foodType = "Fruit", cookingMethod = "Raw", tasteTags = ""))
            feelingLogDao().insert(feeling(at(6) + 2 * 3_600_000L, 2))       // exactly 2 h after Dairy, 2 h before Fruit
            feelingLogDao().insert(feeling(at(22), 5, food, "food"))           // linked to Dairy, far away
            val run = activityLogDao().insert(ActivityLog(timestamp = at(1), activityType = "Walking", intensity = "Light", durationMinutes = 10))
            // 4 h is 14,400,000 ms. The feeling exactly at the bound is counted for Walking and
            // the one 1 ms later is not, so Walking shows 3.0 with n=1.
            feelingLogDao().insert(feeling(at(1) + 4 * 3_600_000L, 3))        // exactly 4 h after the walk
            feelingLogDao().insert(feeling(at(1) + 4 * 3_600_000L + 1, 1))    // just outside
            // insert returns the new row id; a negative id stops the test before any screen opens.
            if (run < 0) error("not stored")
        }
        val screen = Screens.start(ChartsActivity::class.java)
        Screens.waitFor { screen.feelingLogs.size == 4 }
        val food = info(screen, 1)
        assertTrue(food, food.contains("  ↑ Dairy: 5.0/5  n=1 *low") && food.contains("  ↓ Fruit: 2.0/5  n=1 *low"))
        assertTrue(info(screen, 2).contains("  → Walking: 3.0/5  n=1 *low"))
        val bars = tab(screen, 1).findViewById<BarChart>(R.id.barChart).data.dataSets.single()
        // Both foods have a single sample, so both bars are drawn at alpha 120 out of 255 rather
        // than fully opaque.
        assertEquals(listOf(120, 120), bars.colors.map { Color.alpha(it) })
        // Bars are placed at x indices 0 and 1, and the axis formatter turns each index back into
        // its food name.
        assertEquals(listOf("Dairy", "Fruit"), listOf(0f, 1f).map { tab(screen, 1).findViewById<BarChart>(R.id.barChart).xAxis.valueFormatter.getFormattedValue(it) })
    }

    @Test
    fun stoolScoresAndConsistencyLabels() {
        // Four stool entries at 06:00, 12:00, 19:00 and 23:00. The per-slot averages asserted
        // below give Liquid 1, Hard 5 and Loose 2.
        query {
            for ((type, hour) in listOf("Liquid" to 6, "Hard" to 12, "Hard" to 19, "Loose" to 23)) {
                activityLogDao().insert(ActivityLog(timestamp = at(hour), activityType = "🚽 Stool", intensity = "", durationMinutes = 0, stoolType = type))
            }
        }
        val screen = Screens.start(ChartsActivity::class.java)
        // No feelings are stored, so readiness is judged by the loaded activity list.
        Screens.waitFor { screen.activityLogs.size == 4 }
        val stool = info(screen, 6)
        assertTrue(stool, stool.contains("  ● Consistency:  avg 3.3/5 — soft-normal"))
        assertTrue(stool.contains("  ● Morning: 1 occ · avg 1.0/5 ⚠\n  ● Noon: 1 occ · avg 5.0/5 ⚠\n  ● Evening: 1 occ · avg 5.0/5 ⚠\n  ● Night: 1 occ · avg 2.0/5 ⚠"))
        assertTrue(stool.contains("  ● Hard: 2 occurrences ⚠ concern"))
        val line = tab(screen, 6).findViewById<LineChart>(R.id.lineChart).data.dataSets.first()
        // The day's consistency average is (1 + 5 + 5 + 2) / 4 = 3.25. The text rounds it to 3.3,
        // while the chart keeps the exact value as its single point.
        assertEquals(3.25f, line.entries.single().y, 0.001f)
    }
}
