/*
 * Drives the home screen under Robolectric against the app database, seeding rows through
 * Screens.query and reading the summary views with Screens.text. One test checks the launcher
 * entry and the empty state. A second checks that today's counts, feeling average and newest entry
 * are recomputed when the activity is paused and resumed. A third checks where each button
 * navigates. Every test ends by resetting the database, so rows seeded in one test never reach the
 * next.
 */
package org.fenrevan.feelgram

import android.content.Intent
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.ui.ChartsActivity
import org.fenrevan.feelgram.ui.HistoryActivity
import org.fenrevan.feelgram.ui.LogActivityActivity
import org.fenrevan.feelgram.ui.LogFeelingActivity
import org.fenrevan.feelgram.ui.LogFoodActivity
import org.fenrevan.feelgram.ui.LogVitalsActivity
import org.fenrevan.feelgram.ui.MainActivity
import org.fenrevan.feelgram.ui.ManageSupplementsActivity
import org.fenrevan.feelgram.ui.PrintReportActivity
import org.fenrevan.feelgram.utils.startOfDay
import org.fenrevan.feelgram.utils.toDisplayDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After fun tearDown() = Screens.resetDatabase()

    @Test
    fun launcherIntentShowsEmptyHome() {
        // The package manager's launch intent is what the system launcher fires, so asserting its
        // component proves MainActivity is the declared entry point. The same intent is then used
        // to build the activity.
        val launch = Screens.app.packageManager.getLaunchIntentForPackage(Screens.app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The assertions run only after waitFor's condition holds, so they see the text shown once
        // the screen has read its data, not the layout's initial value.
        Screens.waitFor { home.text(R.id.tvLastEntry) == "No entries yet." }
        assertEquals("No entries yet.", home.text(R.id.tvLastEntry))
        assertEquals("0", home.text(R.id.tvFoodCount))
        assertEquals("0", home.text(R.id.tvActivityCount))
        // With no feeling rows there is nothing to average, and the screen shows a dash rather
        // than 0.0.
        assertEquals("—", home.text(R.id.tvAvgFeeling))
    }

    @Test
    fun todaysCountsAverageAndNewestEntryRefreshOnResume() {
        // Rows are stamped relative to the start of today: the food at today - 1000 falls one
        // second before it, and the other rows fall after it.
        val today = startOfDay()
        query {
            foodLogDao().insert(FoodLog(timestamp = today - 1000, foodType = "Fruit", cookingMethod = "Raw", tasteTags = ""))
            foodLogDao().insert(FoodLog(timestamp = today + 1000, foodType = "Nuts", cookingMethod = "Raw", tasteTags = ""))
            activityLogDao().insert(ActivityLog(timestamp = today + 2000, activityType = "Yoga", intensity = "Light", durationMinutes = 20))
            feelingLogDao().insert(FeelingLog(timestamp = today + 3000, overallScore = 4, energyLevel = 3, digestiveComfort = 3, mentalClarity = 3, mood = "Good"))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        Screens.waitFor { home.text(R.id.tvLastEntry).isNotEmpty() }
        // One activity row lies inside today. With a single feeling scored 4, the average is 4.0,
        // shown with one decimal.
        assertEquals("1", home.text(R.id.tvActivityCount))
        assertEquals("4.0", home.text(R.id.tvAvgFeeling))
        // The newest entry is the feeling at today + 3000, the latest seeded timestamp. It is
        // rendered as a type label and mood, a newline, then its display date.
        assertEquals("💭  Feeling · 🙂 Good\n${(today + 3000).toDisplayDate()}", home.text(R.id.tvLastEntry))

        query {
            feelingLogDao().insert(FeelingLog(timestamp = today + 4000, overallScore = 5, energyLevel = 3, digestiveComfort = 3, mentalClarity = 3, mood = "Great"))
            activityLogDao().insert(ActivityLog(timestamp = today + 5000, activityType = "Rest", intensity = "Light", durationMinutes = 5))
        }
        // The new feeling and activity rows were written after the first load, so they can only
        // appear through the refresh this pause and resume cycle must trigger.
        controller.pause().resume()
        // Waiting on the activity marker rather than on any nonempty text matters, because the
        // earlier feeling entry already fills the view.
        Screens.waitFor { home.text(R.id.tvLastEntry).startsWith("⚡") }
        // Two feelings scored 4 and 5 now fall today: (4 + 5) / 2 = 4.5. The newest entry is the
        // Rest activity at today + 5000.
        assertEquals("4.5", home.text(R.id.tvAvgFeeling))
        assertEquals("⚡  Activity · Rest · Light\n${(today + 5000).toDisplayDate()}", home.text(R.id.tvLastEntry))
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val home = Screens.start(MainActivity::class.java)
        val targets = mapOf(
            R.id.btnLogFood to LogFoodActivity::class.java, R.id.btnLogActivity to LogActivityActivity::class.java,
            R.id.btnLogFeeling to LogFeelingActivity::class.java, R.id.btnLogVitals to LogVitalsActivity::class.java,
            R.id.btnCharts to ChartsActivity::class.java, R.id.btnHistory to HistoryActivity::class.java,
            R.id.btnSupplements to ManageSupplementsActivity::class.java, R.id.btnPrintReport to PrintReportActivity::class.java)
        for ((button, screen) in targets) {
            home.tap(button)
            // Robolectric's nextStartedActivity removes the intent it returns, so each iteration
            // reads the intent started by its own tap.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        // The import button starts a document picker for a result rather than another screen of
        // the app. It is therefore checked through nextStartedActivityForResult and the intent's
        // action.
        home.tap(R.id.btnImportData)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(home).nextStartedActivityForResult.intent.action)
    }
}
