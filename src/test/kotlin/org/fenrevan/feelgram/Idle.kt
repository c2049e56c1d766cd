package org.fenrevan.feelgram

import org.robolectric.shadows.ShadowLooper

/** Lets Room's background threads and the main looper finish what a screen started. */
object Idle {
    fun untilDone() {
        repeat(20) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }
}
