/*
 * Turns a score into a short code by half-point bands, e.g. 2.7 gives Sf; NaN falls through to
 * Hrd.
 */
package org.fenrevan.feelgram.ui

val StoolTypeAbbrev: (Float) -> String = { v: Float ->
    when {
        v < 1.5f -> "Liq"
        v < 2.5f -> "Ls"
        v < 3.5f -> "Sf"
        v < 4.5f -> "Fm"
        else         -> "Hrd"
    }
}
