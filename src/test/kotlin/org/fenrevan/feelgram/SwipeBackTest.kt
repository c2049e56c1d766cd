/*
 * Checks an edge swipe that closes a sub-screen: a leftward swipe that starts near the right edge
 * finishes the activity, while swipes that break one limit leave it running. The swipe helper
 * turns dp into pixels with the screen's density, dispatches a single down and up pair through the
 * activity, and reports isFinishing. The thresholds the screens apply show only through the cases
 * chosen here.
 */
package org.fenrevan.feelgram

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import org.fenrevan.feelgram.ui.ChartsActivity
import org.fenrevan.feelgram.ui.HistoryActivity
import org.fenrevan.feelgram.ui.LogFoodActivity
import org.fenrevan.feelgram.ui.PrintReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwipeBackTest {
    @After fun tearDown() = Screens.resetDatabase()

    /** Swipes from (x0, y0) by (dx, dy) dp; returns whether the screen finished. */
    private fun swipe(screen: Activity, fromRightDp: Float, dxDp: Float, dyDp: Float = 0f): Boolean {
        // x0 counts back from the display's right edge, so fromRightDp = 10 on a density of 2
        // starts 20 px inside it.
        val dp = screen.resources.displayMetrics.density
        val x0 = screen.resources.displayMetrics.widthPixels - fromRightDp * dp
        val t = SystemClock.uptimeMillis()
        // There are no move events; the screen must judge the gesture from the down and up
        // positions alone, 100 ms apart, at y = 200 px.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 200f, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x0 + dxDp * dp, 200f + dyDp * dp, 0))
        return screen.isFinishing
    }

    @Test
    fun leftwardSwipeFromTheRightEdgeFinishesSubScreens() {
        for (cls in listOf(LogFoodActivity::class.java, HistoryActivity::class.java, ChartsActivity::class.java, PrintReportActivity::class.java)) {
            // A slant of 30 dp down over 120 dp left still counts, while the 80 dp case below is
            // refused.
            assertTrue(cls.simpleName, swipe(Screens.start(cls), fromRightDp = 10f, dxDp = -120f, dyDp = 30f))
        }
    }

    @Test
    fun otherTouchesGoThrough() {
        val cases = listOf(
            Triple(40f, -120f, 0f),  // starts more than 32 dp from the edge
            Triple(10f, -80f, 0f),   // shorter than 90 dp
            Triple(10f, 120f, 0f),   // rightward
            Triple(10f, -120f, 80f)) // too steep
        // Each case starts a new screen, so a finished screen from one case never carries into the
        // next.
        for ((fromRight, dx, dy) in cases) {
            assertFalse("$fromRight $dx $dy", swipe(Screens.start(LogFoodActivity::class.java), fromRight, dx, dy))
        }
        // Starting a screen alone does not finish it, so a true result above must come from the
        // swipe.
        assertEquals(false, Screens.start(HistoryActivity::class.java).isFinishing)
    }
}
