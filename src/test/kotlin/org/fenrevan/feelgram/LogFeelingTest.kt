/*
 * Covers the feeling logging screen. A score chip sets the overall score and mood, three seek bars
 * set energy, digestion and clarity, and link chips tie the entry to the newest food or activity
 * row. Saving writes a FeelingLog that the tests read back through the DAO. Edit mode is opened
 * with an existing row's id and must update that row in place. The database is reset after each
 * test.
 */
package org.fenrevan.feelgram

import android.widget.SeekBar
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.save
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.ui.LogFeelingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogFeelingTest {
    @After fun tearDown() = Screens.resetDatabase()

    @Test
    fun savesScoreSlidersMoodAndLinkToNewestFood() {
        query { foodLogDao().insert(FoodLog(timestamp = 1_000L, foodType = "Fruit", cookingMethod = "Raw", tasteTags = "")) }
        // There are two food rows with different timestamps. The link chip must pick the one with
        // the later timestamp, whose id is kept here.
        val newest = query { foodLogDao().insert(FoodLog(timestamp = 2_000L, foodType = "Nuts", cookingMethod = "Raw", tasteTags = "")) }
        val screen = Screens.start(LogFeelingActivity::class.java)
        screen.tap(R.id.score5, R.id.chipLinkFood)
        // Seek bar progress is zero-based: progress 4 displays and stores 5, progress 0 stores 1,
        // and the untouched clarity bar keeps its default of 3.
        screen.findViewById<SeekBar>(R.id.seekEnergy).progress = 4
        screen.findViewById<SeekBar>(R.id.seekDigestive).progress = 0
        assertEquals("5 / 5", screen.text(R.id.tvEnergyVal))
        screen.type(R.id.etNotes, "after lunch")
        assertEquals("Feeling log saved!", screen.save())
        val row = query { feelingLogDao().getAll() }.single()
        assertEquals(listOf(5, 5, 1, 3), listOf(row.overallScore, row.energyLevel, row.digestiveComfort, row.mentalClarity))
        // Score 5 is saved with mood Great, and the link points at the newer food row.
        assertEquals("Great", row.mood)
        assertEquals(newest, row.relatedLogId)
        assertEquals("food", row.relatedLogType)
        assertEquals("after lunch", row.notes)
    }

    @Test
    fun defaultsMoodsAndActivityLink() {
        val act = query { activityLogDao().insert(ActivityLog(activityType = "Rest", intensity = "Light", durationMinutes = 10)) }
        // The labels are not used in the loop. They list the moods expected in the first three
        // saved rows.
        val moods = listOf(R.id.score1 to "Bad", R.id.score2 to "Low", R.id.score4 to "Good")
        for ((score, _) in moods) Screens.start(LogFeelingActivity::class.java).apply { tap(score) }.save()
        // This entry taps no score, so it records the defaults: score 3 with mood Neutral and all
        // three sliders at 3.
        Screens.start(LogFeelingActivity::class.java).apply { tap(R.id.chipLinkActivity) }.save()
        val rows = query { feelingLogDao().getAll() }.sortedBy { it.id }
        assertEquals(listOf("Bad", "Low", "Good", "Neutral"), rows.map { it.mood })
        assertEquals(3, rows.last().overallScore)
        assertEquals(listOf(3, 3, 3), rows.last().let { listOf(it.energyLevel, it.digestiveComfort, it.mentalClarity) })
        assertEquals(act to "activity", rows.last().relatedLogId to rows.last().relatedLogType)
        // An unlinked entry stores -1 as the related id and an empty related type.
        assertEquals(-1L to "", rows.first().relatedLogId to rows.first().relatedLogType)
    }

    @Test
    fun editKeepsTheLink() {
        val id = query { feelingLogDao().insert(FeelingLog(timestamp = 9_000L, overallScore = 2, energyLevel = 4,
            digestiveComfort = 3, mentalClarity = 1, mood = "Low", relatedLogId = 7, relatedLogType = "food", notes = "meh")) }
        val screen = Screens.start(LogFeelingActivity::class.java, editId = id)
        Screens.waitFor { screen.text(R.id.etNotes) == "meh" }
        assertEquals("EDIT FEELING", screen.text(R.id.tvScreenTitle))
        // The stored energy level 4 opens as progress 3, one below the value, and a clarity of 1
        // displays as "1 / 5".
        assertEquals(3, screen.findViewById<SeekBar>(R.id.seekEnergy).progress)
        assertEquals("1 / 5", screen.text(R.id.tvClarityVal))
        // Even with the none link chip tapped, the saved row keeps related id 7 and type food, so
        // this edit does not clear the existing link.
        screen.tap(R.id.score4, R.id.chipLinkNone)
        assertEquals("Feeling log updated!", screen.save())
        val row = query { feelingLogDao().getAll() }.single()
        // The id and timestamp are unchanged and only the score becomes 4. Energy stays 4 because
        // no slider was moved.
        assertEquals(listOf(id, 4L, 7L), listOf(row.id, row.overallScore.toLong(), row.relatedLogId))
        assertEquals("food", row.relatedLogType)
        assertEquals(9_000L, row.timestamp)
        assertEquals(4, row.energyLevel)
    }
}
