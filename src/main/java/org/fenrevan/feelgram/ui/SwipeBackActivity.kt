package org.fenrevan.feelgram.ui

import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import kotlin.math.abs

/**
 * Base class for sub-screens.
 *
 * A right→left swipe that starts near the right edge of the screen
 * finishes the current activity.
 */
abstract class SwipeBackActivity : AppCompatActivity() {

    /**
     * Set on ACTION_DOWN and compared on ACTION_UP.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f

    // 32 dp from the right edge; 90 dp minimum swipe distance
    private val edgePx     get() = (resources.displayMetrics.density * 32).toInt()
    /**
     * Recomputed on each read, so they follow the current display metrics. At density 2.0 they
     * come to 64 px and 180 px.
     */
    private val minSwipePx get() = (resources.displayMetrics.density * 90).toInt()

    /**
     * The check runs here, before child views handle the touch, and every other event still goes
     * through to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val screenWidth = resources.displayMetrics.widthPixels.toFloat()
                val dx = ev.x - touchStartX          // negative = leftward swipe
                val dy = ev.y - touchStartY
                // Vertical drift must stay under 0.6 of the horizontal distance, so a 200 px swipe
                // tolerates up to 120 px.
                if (touchStartX > screenWidth - edgePx && // starts near right edge
                    dx < -minSwipePx.toFloat() &&         // traveled more than 90 dp leftward
                    abs(dy) < abs(dx) * 0.6f              // mostly horizontal
                ) {
                    finish()
                    // The UP is not passed on, so child views get no release for this gesture.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
