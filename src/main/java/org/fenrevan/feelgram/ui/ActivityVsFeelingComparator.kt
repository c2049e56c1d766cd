/*
 * Ranks map entries by the mean of their float lists, highest first; an empty list averages to NaN
 * and sorts ahead of all others.
 */
package org.fenrevan.feelgram.ui

import kotlin.collections.average

class ActivityVsFeelingComparator : Comparator<Map.Entry<String, List<Float>>> {
    override fun compare(a: Map.Entry<String, List<Float>>, b: Map.Entry<String, List<Float>>): Int =
        compareValues(b.value.average(), a.value.average()) // sort descending
}
