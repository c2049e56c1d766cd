/*
 * Orders map entries by the average of each float list, descending, so the highest mean comes
 * first; empty lists yield NaN and sort first.
 */
package org.fenrevan.feelgram.ui

import kotlin.collections.average

class CookMethodComparator : Comparator<Map.Entry<String, List<Float>>> {
    override fun compare(a: Map.Entry<String, List<Float>>, b: Map.Entry<String, List<Float>>): Int {
        return compareValues(b.value.average(), a.value.average()) // Sort DESC by average
    }
}
