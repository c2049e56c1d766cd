/*
 * Orders FeelingLog records by ascending timestamp; records with equal timestamps compare as zero,
 * keeping stable order.
 */
package org.fenrevan.feelgram.ui

import org.fenrevan.feelgram.db.FeelingLog

class OverviewTimestampComparator : Comparator<FeelingLog> {
    override fun compare(a: FeelingLog, b: FeelingLog): Int = 
        compareValues(a.timestamp, b.timestamp)
}
