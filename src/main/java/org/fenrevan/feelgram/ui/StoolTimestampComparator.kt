/*
 * Orders ActivityLog records by ascending timestamp; equal timestamps compare as zero, so a stable
 * sort keeps them in place.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.ActivityLog

class StoolTimestampComparator : Comparator<ActivityLog> {
    override fun compare(a: ActivityLog, b: ActivityLog): Int =
        compareValues(a.timestamp, b.timestamp)
}
