/*
 * Pairs a label with an average and how many checks produced it.
 */
package org.fenrevan.feelgram.ui

internal data class Corr(val label: String, val avg: Double, val n: Int)
