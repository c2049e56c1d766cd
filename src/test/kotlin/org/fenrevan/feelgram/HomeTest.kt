package org.fenrevan.feelgram

import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After fun tearDown() = Screens.resetDatabase()

    @Test
    fun launcherIntentShowsEmptyHome() {
        val launch = Screens.app.packageManager.getLaunchIntentForPackage(Screens.app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        Screens.waitFor { home.text(R.id.tvLastEntry) == "No entries yet." }
        assertEquals("No entries yet.", home.text(R.id.tvLastEntry))
        assertEquals("0", home.text(R.id.tvFoodCount))
        assertEquals("0", home.text(R.id.tvActivityCount))
        assertEquals("—", home.text(R.id.tvAvgFeeling))
    }
}
