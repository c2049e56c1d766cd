/*
 * Sorts map entries by the mean of their float lists, largest first; an entry with an empty list
 * averages NaN and lands at the front.
 */
package org.fenrevan.feelgram.ui

import kotlin.collections.average

class FoodVsFeelingComparator : Comparator<Map.Entry<String, List<Float>>> {
    override fun compare(a: Map.Entry<String, List<Float>>, b: Map.Entry<String, List<Float>>): Int =
        compareValues(b.value.average(), a.value.average()) // sort by avg feeling descending
}
