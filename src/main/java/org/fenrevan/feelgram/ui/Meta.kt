/*
 * Immutable bundle of a label, a color int, and four float sizes for line, circle and dash.
 */
package org.fenrevan.feelgram.ui

data class Meta(
    val label: String,
    val color: Int,
    val lineWidth: Float,
    val circleRadius: Float,
    val dashLen: Float,
    val dashGap: Float
)
