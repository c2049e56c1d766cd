/*
 * Orders VitalsLog records by ascending timestamp; equal timestamps compare as zero, so a stable
 * sort keeps their order.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.VitalsLog

class VitalsTimestampComparator : Comparator<VitalsLog> {
    override fun compare(a: VitalsLog, b: VitalsLog): Int =
        compareValues(a.timestamp, b.timestamp)
}
