/*
 * Orders FeelingLog records by ascending timestamp; equal timestamps compare as zero, so a stable
 * sort keeps their order.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.FeelingLog

class TimelineTimestampComparator : Comparator<FeelingLog> {
    override fun compare(a: FeelingLog, b: FeelingLog): Int = 
        compareValues(a.timestamp, b.timestamp)
}
