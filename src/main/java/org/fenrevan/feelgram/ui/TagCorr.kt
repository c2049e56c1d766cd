/*
 * Immutable record of a tag with a float avg and n, ranked by QualityTagCorrComparator.
 */
package org.fenrevan.feelgram.ui

data class TagCorr(val tag: String, val avg: Float, val n: Int)
