/*
 * Tints a view's drawables with one color: either a TextView's four compound drawables or an
 * ImageView's image. A null view or any other view type is left unchanged. The class is open, so
 * subclasses can override tint.
 */
package app.ui.tab

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.angcyo.tablayout.tintDrawableColor

open class TabTinter
{
    // 给TextView的四个复合Drawable或ImageView的Drawable着色
    open fun tint(view: View?, color: Int) {
        if (view == null) return
        if (view is TextView) {
            val drawables: Array<Drawable?> = arrayOfNulls(4)
            val localDrawables = view.compoundDrawables
            var i = 0
            for (drawable in localDrawables) {
                // Slots stay in left, top, right, bottom order so each drawable returns to its own
                // side, and empty slots stay null.
                drawables[i++] = if (drawable != null) drawable.tintDrawableColor(color) else null
            }
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        } else if (view is ImageView) {
            val imageView = view as ImageView
            val drawable = imageView.drawable
            imageView.setImageDrawable(if (drawable != null) drawable.tintDrawableColor(color) else null)
        }
    }
}
