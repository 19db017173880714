// Stand-in for DslTabLayout's helpers (com.angcyo.tablayout LibEx): dp one dp in pixels, dpi the same as Int,
// tintDrawableColor a copy of a drawable tinted with a colour.
package com.angcyo.tablayout

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

val dp: Float get() = Resources.getSystem().displayMetrics.density

val dpi: Int get() = dp.toInt()

fun Drawable.tintDrawableColor(color: Int): Drawable =
    DrawableCompat.wrap(this).mutate().also { DrawableCompat.setTint(it, color) }
