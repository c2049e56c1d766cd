package org.fenrevan.feelgram.ui

internal class MakeSvgLineLambda(
    private val vals: List<Float>,
    private val pl: Int,
    private val n: Int,
    private val cw: Int,
    private val pt: Int,
    private val yMin: Float,
    private val yR: Float,
    private val ch: Int
) : (Int) -> CharSequence {

    /**
     * Emits one SVG path command. Point 0 moves ("M") and later points draw ("L"), with
     * coordinates truncated to whole pixels.
     */
    override fun invoke(i: Int): CharSequence {
        val cmd = if (i == 0) "M" else "L"
        val xPx = xp(pl, n, cw, i).toInt()
        val yPx = yp(pt, yMin, yR, ch, vals[i]).toInt()
        return "$cmd$xPx,$yPx"
    }
}

/** X pixel of point i of n across the plot width cw, starting at the left padding pl. */
internal fun xp(pl: Int, n: Int, cw: Int, i: Int): Float = pl + i.toFloat() / (n - 1) * cw

/** Y pixel of value v in a plot of height ch below the top padding pt; yMin sits at the bottom. */
internal fun yp(pt: Int, yMin: Float, yR: Float, ch: Int, v: Float): Float = pt + (1f - (v - yMin) / yR) * ch
