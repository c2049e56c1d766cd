package org.fenrevan.feelgram

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start here, where Robolectric is the host: Android's launcher intent for this package
 * starts MainActivity, and the texts the home screen shows are printed. It checks nothing; the
 * README's start command runs it alone; its name matches none of surefire's test patterns, so the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(launch.component!!.className.let { Class.forName(it) }
            .asSubclass(android.app.Activity::class.java), launch).setup().get()
        Screens.idle()
        val ids = listOf(R.id.tvAppName, R.id.tvCredit, R.id.tvFoodCount, R.id.tvActivityCount,
            R.id.tvAvgFeeling, R.id.tvLastEntry)
        println("== ${activity.javaClass.simpleName} ==")
        ids.forEach { id ->
            println("${context.resources.getResourceEntryName(id)}: ${activity.findViewById<TextView>(id).text}")
        }
    }
}
