/*
 * Renders a Date as year/month/day, Japanese weekday in parentheses and unpadded 24-hour time, in
 * the device's default time zone.
 */
package jp.daltarix.android.util.extension

import android.annotation.SuppressLint
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

@SuppressLint("WeekBasedYear")
private val YYYYMMDDEHmmFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd（E）H:mm", Locale.JAPANESE)

/**
 * Goes through ZonedDateTime because DateTimeFormatter cannot format a legacy Date directly.
 */
fun Date.toYYYYMMDDEHmm(): String = ZonedDateTime.ofInstant(toInstant(), ZoneId.systemDefault()).format(YYYYMMDDEHmmFormatter)
