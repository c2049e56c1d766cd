/*
 * Orders Corr items by avg, highest first, by swapping the arguments.
 */
package org.fenrevan.feelgram.ui

internal class CorrAvgDescendingComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Corr).avg, (a as Corr).avg)
}
