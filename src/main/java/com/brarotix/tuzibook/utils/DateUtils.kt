/*
 * Formats an epoch-millisecond time with the given pattern in the default locale and time zone.
 */
package com.brarotix.tuzibook.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
