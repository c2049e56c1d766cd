/*
 * Turns a label and count into one HTML table row, escaping only the label.
 */
package org.fenrevan.feelgram.ui

import android.text.TextUtils

internal object ActTypeRows : (Pair<String, Int>) -> CharSequence {
    override fun invoke(it: Pair<String, Int>): CharSequence = "<tr><td>${TextUtils.htmlEncode(it.first)}</td><td>${it.second}</td></tr>"
}
