/*
 * Orders TagCorr values by avg, descending, so the largest avg sorts first.
 */
package org.fenrevan.feelgram.ui

class QualityTagCorrComparator : Comparator<TagCorr> {
    override fun compare(a: TagCorr, b: TagCorr): Int =
        compareValues(b.avg, a.avg)
}
