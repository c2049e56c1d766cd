/*
 * Orders pairs by their Int second value, largest first; other elements throw.
 */
package org.fenrevan.feelgram.ui

internal class CountDescendingComparator3<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Pair<*,*>).second as Int, (a as Pair<*,*>).second as Int)
}
