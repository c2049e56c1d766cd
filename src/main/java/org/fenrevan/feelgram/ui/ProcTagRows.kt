/*
 * Renders a tag and its count as an HTML row, coloring the tag cell by which of the two sets given
 * at construction holds the tag; tags in neither set stay uncolored.
 */
package org.fenrevan.feelgram.ui

import android.text.TextUtils

internal class ProcTagRows(
    private val concernTags: Set<String>,
    private val positiveTags: Set<String>
) : (Pair<String, Int>) -> CharSequence {
    override fun invoke(pair: Pair<String, Int>): CharSequence {
        val (tag, cnt) = pair
        // Concern is tested first, so a tag in both sets shows red.
        val cls = when {
            tag in concernTags  -> " style='color:#990000'"
            tag in positiveTags -> " style='color:#006600'"
            else -> ""
        }
        return "<tr><td$cls>${TextUtils.htmlEncode(tag)}</td><td>$cnt</td></tr>"
    }
}
