/*
 * Orders VitalsLog entries by timestamp, smallest first; any other element type throws
 * ClassCastException.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.VitalsLog

internal class TimestampAscendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as VitalsLog).timestamp, (b as VitalsLog).timestamp)
}
