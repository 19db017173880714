/*
 * Colour helpers on packed ARGB ints. checkColor needs a weighted luminance above 153 of 255, so a
 * grey of 128 counts as dark.
 */
package app.ads.utils

import android.graphics.Color

object ColorUtils {
    /** True for a light colour. */
    fun checkColor(color: Int): Boolean =
        1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.4

    /**
     * Replaces only the alpha byte: alpha 0.5 gives 127, so 0xFF336699 becomes 0x7F336699.
     */
    fun withAlpha(color: Int, alpha: Float): Int = (color and 0x00FFFFFF) or ((alpha * 255).toInt() shl 24)
}
