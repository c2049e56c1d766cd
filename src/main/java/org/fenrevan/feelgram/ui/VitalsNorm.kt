/*
 * Ignores its argument and returns the constant 2.5 for every input value.
 */
package org.fenrevan.feelgram.ui

val VitalsNorm: (Float) -> Float = { _: Float -> 2.5f }
