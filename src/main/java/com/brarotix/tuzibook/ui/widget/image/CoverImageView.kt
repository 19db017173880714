/*
 * Loads a book cover by url with Glide, showing one shared light grey drawable while loading and
 * when loading fails.
 */
package com.brarotix.tuzibook.ui.widget.image

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** A book cover loaded from its url; a plain default cover while loading or when it fails. */
class CoverImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun load(url: String?, name: String?, author: String?) {
        // Glide.with(this) ties the request to the view's lifecycle, and loading into this view
        // replaces any earlier request for it, so a recycled view does not show a stale cover.
        Glide.with(this).load(url).placeholder(defaultDrawable).error(defaultDrawable).into(this)
    }

    companion object {
        /**
         * One drawable shared by every instance, created once with the companion.
         */
        val defaultDrawable: Drawable = ColorDrawable(Color.LTGRAY)
    }
}
