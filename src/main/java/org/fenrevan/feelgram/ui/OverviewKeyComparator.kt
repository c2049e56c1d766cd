/*
 * Orders map entries by string key, ascending by character code and case-sensitive, ignoring
 * values.
 */
package org.fenrevan.feelgram.ui

class OverviewKeyComparator : Comparator<Map.Entry<String, *>> {
    override fun compare(a: Map.Entry<String, *>, b: Map.Entry<String, *>): Int =
        compareValues(a.key, b.key)
}
