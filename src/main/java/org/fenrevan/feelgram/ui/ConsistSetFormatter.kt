/*
 * Chart formatter that labels each point with the text typeAbbrev gives for its y value, or an
 * empty string when the entry is null.
 */
package org.fenrevan.feelgram.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

class ConsistSetFormatter(private val typeAbbrev: (Float) -> String) : ValueFormatter() {
    override fun getPointLabel(entry: Entry?): String = 
        entry?.let { typeAbbrev(it.y) } ?: ""
}
