/*
 * Builds a two-state ColorStateList through chained setters; a colour left unset stays 0.
 */
package common.module.app.selector

import android.content.res.ColorStateList

/** Colour list: the selected colour for checked items, the base colour otherwise. */
class TintListBuilder {
    private var baseColor = 0
    private var selectedColor = 0

    fun setBaseColor(color: Int) = apply { baseColor = color }

    fun setSelectedColor(color: Int) = apply { selectedColor = color }

    /**
     * A state list matches the first entry that fits, so the checked entry must come before the
     * empty catch-all set.
     */
    fun build() = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(selectedColor, baseColor)
    )
}
