// Stand-in for DslTabLayout's helpers (com.angcyo.tablayout LibEx), under the obfuscated name its callers use:
// W() one dp in pixels, X() the same as Int, q0() a copy of a drawable tinted with a colour.
package c.b.a

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object u {
    fun W(): Float = Resources.getSystem().displayMetrics.density

    fun X(): Int = W().toInt()

    fun q0(drawable: Drawable, color: Int): Drawable =
        DrawableCompat.wrap(drawable).mutate().also { DrawableCompat.setTint(it, color) }
}
