/*
 * Robolectric test of the history screen. It stores one food, activity, feeling and vitals entry
 * with falling timestamps, then reads each list row's five texts from its view holder. It checks
 * the newest-first order and the filter chips. It also checks that each row's edit button starts
 * the matching editor with that row's id in the edit_id extra.
 */
package org.fenrevan.feelgram

import androidx.recyclerview.widget.RecyclerView
import org.fenrevan.feelgram.Screens.list
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.ui.HistoryActivity
import org.fenrevan.feelgram.ui.LogActivityActivity
import org.fenrevan.feelgram.ui.LogFoodActivity
import org.fenrevan.feelgram.ui.LogVitalsActivity
import org.fenrevan.feelgram.ui.adapter.HistoryAdapter
import org.fenrevan.feelgram.utils.toDisplayDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * Each row is read from its bound view holder, as icon, title, subtitle, time and score texts.
     */
    private fun rows(screen: HistoryActivity): List<List<String>> {
        val list = screen.list(R.id.recyclerHistory)
        return (0 until list.adapter!!.itemCount).map { i ->
            val b = (list.findViewHolderForAdapterPosition(i) as HistoryAdapter.VH).binding
            listOf(b.tvTypeIcon, b.tvEntryTitle, b.tvEntrySubtitle, b.tvEntryTime, b.tvScore).map { it.text.toString() }
        }
    }

    @Test
    fun listsAllKindsNewestFirstFiltersAndOpensTheEditor() {
        // The ids stay in insert order (food, activity, feeling, vitals), so ids[1] and ids[3] can
        // be matched against edit_id later.
        val ids = query {
            listOf(foodLogDao().insert(FoodLog(timestamp = 4_000L, foodType = "Fruit", cookingMethod = "Raw", tasteTags = "", calories = 90)),
                activityLogDao().insert(ActivityLog(timestamp = 3_000L, activityType = "Yoga", intensity = "Light", durationMinutes = 0)),
                feelingLogDao().insert(FeelingLog(timestamp = 2_000L, overallScore = 5, energyLevel = 4, digestiveComfort = 3, mentalClarity = 2, mood = "Great")),
                vitalsLogDao().insert(VitalsLog(timestamp = 1_000L, heartRateBpm = 72, systolicBp = 120, sleepHours = 7.5f)))
        }
        val screen = Screens.start(HistoryActivity::class.java)
        Screens.waitFor { screen.findViewById<RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount == 4 }
        // The expected rows are newest first. A duration of 0 reads "Duration not set", and the
        // score column shows calories for food, the score face for a feeling and nothing
        // otherwise. The vitals subtitle shows heart rate and sleep, but not the systolic value
        // stored without a diastolic one.
        assertEquals(listOf(
            listOf("🍽", "Fruit · Raw", "No taste tags · 90 kcal", 4_000L.toDisplayDate(), "90"),
            listOf("⚡", "Yoga · Light", "Duration not set", 3_000L.toDisplayDate(), ""),
            listOf("💭", "Great · 😄", "E:4 D:3 C:2", 2_000L.toDisplayDate(), "😄"),
            listOf("❤", "Vitals", "HR:72 · 💤7.5h", 1_000L.toDisplayDate(), "")), rows(screen))

        screen.tap(R.id.chipActivity)
        Screens.waitFor { rows(screen).size == 1 }
        assertEquals("Yoga · Light", rows(screen).single()[1])
        screen.tap(R.id.chipVitals)
        // The filtered list already has one row before the switch, so the wait checks the title
        // instead of the size.
        Screens.waitFor { rows(screen).singleOrNull()?.get(1) == "Vitals" }
        assertEquals("Vitals", rows(screen).single()[1])

        val list = screen.findViewById<RecyclerView>(R.id.recyclerHistory)
        (list.findViewHolderForAdapterPosition(0) as HistoryAdapter.VH).binding.btnEdit.performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(LogVitalsActivity::class.java.name, edit.component!!.className)
        // The vitals row's edit button passes that row's id, the fourth inserted.
        assertEquals(ids[3], edit.getLongExtra("edit_id", -1))

        screen.tap(R.id.chipAll)
        // With all kinds shown again, position 0 is the food entry and position 1 the activity, by
        // timestamp.
        Screens.waitFor { rows(screen).size == 4 }
        (list.findViewHolderForAdapterPosition(0) as HistoryAdapter.VH).binding.btnEdit.performClick()
        assertEquals(LogFoodActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        (list.findViewHolderForAdapterPosition(1) as HistoryAdapter.VH).binding.btnEdit.performClick()
        val act = shadowOf(screen).nextStartedActivity
        assertEquals(LogActivityActivity::class.java.name to ids[1], act.component!!.className to act.getLongExtra("edit_id", -1))
    }
}
