/*
 * Renders a Corr as an HTML row with the label escaped, avg rounded to one decimal over 5, and a
 * pluralized count, e.g. 1 gives "1 check" and 4 gives "4 checks".
 */
package org.fenrevan.feelgram.ui

import android.text.TextUtils

internal object CorrRows : (Corr) -> CharSequence {
    override fun invoke(it: Corr): CharSequence = "<tr><td>${TextUtils.htmlEncode(it.label)}</td><td>${"%.1f".format(it.avg)}/5</td><td>${it.n} check${if(it.n!=1)"s" else ""}</td></tr>"
}
