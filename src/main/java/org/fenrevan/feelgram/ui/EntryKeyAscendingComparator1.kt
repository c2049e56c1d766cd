/*
 * Sorts map entries by String key case-sensitively, so uppercase letters precede lowercase.
 */
package org.fenrevan.feelgram.ui

internal class EntryKeyAscendingComparator1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Map.Entry<*,*>).key as String, (b as Map.Entry<*,*>).key as String)
}
