/*
 * Orders pairs by their Float second value, highest first; other elements throw.
 */
package org.fenrevan.feelgram.ui

internal class ScoreDescendingComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Pair<*,*>).second as Float, (a as Pair<*,*>).second as Float)
}
