/*
 * Formats a byte count with one decimal, dividing by 1024 at most three times: 1536 gives "1.5
 * KB".
 */
package sizeutil

import java.util.Locale

/** Bytes as "12.3 MB". */
fun Long.junkDesc(): String {
    var size = toDouble()
    var unit = 0
    while (size >= 1024 && unit < 3) {
        size /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", size, arrayOf("B", "KB", "MB", "GB")[unit])
}
