package com.brarotix.tuzibook.lib

import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.ads.theme.StatusBarBuilder

object ATH {
    /** Colours the overscroll edge of a list with the theme accent. */
    fun applyView(view: View?) {
        if (view !is RecyclerView) return
        val color = StatusBarBuilder.prefs(view.context).getInt("accent_color", 0)
        if (color == 0) return
        view.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(rv: RecyclerView, direction: Int) = EdgeEffect(rv.context).apply { this.color = color }
        }
    }
}
