package org.fenrevan.feelgram

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.fenrevan.feelgram.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun launcherIntentShowsEmptyHome() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        Idle.untilDone()
        assertEquals("No entries yet.", activity.findViewById<TextView>(R.id.tvLastEntry).text.toString())
        assertEquals("0", activity.findViewById<TextView>(R.id.tvFoodCount).text.toString())
        assertEquals("0", activity.findViewById<TextView>(R.id.tvActivityCount).text.toString())
        assertEquals("—", activity.findViewById<TextView>(R.id.tvAvgFeeling).text.toString())
    }
}
