/*
 * Orders Corr items by avg, lowest first; non-Corr elements throw ClassCastException.
 */
package org.fenrevan.feelgram.ui

internal class CorrAvgAscendingComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Corr).avg, (b as Corr).avg)
}
