/*
 * Formats a pair as plain "label: count" text, e.g. ("x", 3) gives "x: 3".
 */
package org.fenrevan.feelgram.ui

internal object ProcConcernSummary : (Pair<String, Int>) -> CharSequence {
    override fun invoke(it: Pair<String, Int>): CharSequence = "${it.first}: ${it.second}"
}
