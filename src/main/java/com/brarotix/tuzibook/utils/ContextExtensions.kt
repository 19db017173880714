/*
 * Small helpers for compat colours, the status bar height and top padding.
 */
package com.brarotix.tuzibook.utils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.getCompatColor(id: Int): Int = ContextCompat.getColor(this, id)

/**
 * requireContext throws when the fragment is detached.
 */
fun Fragment.getCompatColor(id: Int): Int = requireContext().getCompatColor(id)

fun Context.getStatusBarHeight(): Int {
    // Looks up the platform dimension by name and returns 0 when that resource is not found.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** Keeps the view's content below the status bar. */
fun View.applyEdgeToEdge(topPadding: Int) {
    // Replaces only the top padding and keeps the other three sides.
    setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
}
