/*
 * Immutable value holding label, fullLabel, a float avg and n; equality compares all four.
 */
package org.fenrevan.feelgram.ui

data class Bucket(val label: String, val fullLabel: String, val avg: Float, val n: Int)
