/*
 * Orders map entries ascending by their string key, case-sensitive, and ignores the values
 * entirely.
 */
package org.fenrevan.feelgram.ui

class StoolKeyComparator : Comparator<Map.Entry<String, *>> {
    override fun compare(a: Map.Entry<String, *>, b: Map.Entry<String, *>): Int =
        compareValues(a.key, b.key)
}
