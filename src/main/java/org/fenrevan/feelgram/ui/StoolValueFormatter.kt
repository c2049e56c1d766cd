/*
 * Formats chart values as score plus word using the same half-point bands as StoolTypeAbbrev, e.g.
 * 3.6 passes the first three checks and gives 4 Formed; NaN or anything from 4.5 up gives 5 Hard.
 */
package org.fenrevan.feelgram.ui

import com.github.mikephil.charting.formatter.ValueFormatter

class StoolValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = when {
        value < 1.5f -> "1 Liquid"
        value < 2.5f -> "2 Loose"
        value < 3.5f -> "3 Soft"
        value < 4.5f -> "4 Formed"
        else         -> "5 Hard"
    }
}
