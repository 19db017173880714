/*
 * An app bar whose toolbar is found or created on first access, and through which setTitle writes.
 */
package com.brarotix.tuzibook.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

/** The screens' title bar: an app bar holding a toolbar (its own one when the layout gives none). */
class TitleBar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * Looks only at direct children and takes the first Toolbar; if there is none, it creates one
     * and appends it. Because it is lazy, the search runs once, so a toolbar added after first
     * access is not picked up.
     */
    val toolbar: Toolbar by lazy {
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<Toolbar>().firstOrNull()
            ?: Toolbar(context).also { addView(it) }
    }

    fun setTitle(title: CharSequence?) {
        toolbar.title = title
    }
}
