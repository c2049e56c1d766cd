package org.fenrevan.feelgram.ui

// Maps stool consistency to a 1..5 score; missing or unknown values count as 3.
internal object StoolScoreFn : (String?) -> Float {
    /**
     * Matching is case-sensitive, so "loose" scores 3, not 2.
     */
    override fun invoke(t: String?): Float = when (t) { "Liquid"->1f;"Loose"->2f;"Soft"->3f;"Formed"->4f;"Hard"->5f;else->3f }
}
