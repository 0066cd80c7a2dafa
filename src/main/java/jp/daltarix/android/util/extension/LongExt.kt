/*
 * Groups digits by the default locale, e.g. 1234567 becomes 1,234,567 under English.
 */
package jp.daltarix.android.util.extension

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
fun Long.withComma(): String {
    return String.format("%,d", this)
}
