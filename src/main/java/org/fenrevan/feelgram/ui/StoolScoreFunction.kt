/*
 * Maps a consistency word to a score from 1 to 5; null or unrecognised words give 3.
 */
package org.fenrevan.feelgram.ui

val StoolScoreFunction: (String?) -> Int = { raw -> 
    when (raw) {
        "Liquid" -> 1
        "Loose"  -> 2
        "Soft"   -> 3
        "Formed" -> 4
        "Hard"   -> 5
        else     -> 3
    }
}
