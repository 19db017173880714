/*
 * Theme and store helpers: colours read from the preferences behind StatusBarBuilder.prefs, fixed
 * text colours and elevation, opening the store page, and tinting dialog buttons.
 */
package com.brarotix.tuzibook.utils.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.ads.theme.StatusBarBuilder

/**
 * Falls back to white when the key was never saved.
 */
fun Context.getBottomBackground(): Int = StatusBarBuilder.prefs(this).getInt("bottom_background", Color.WHITE)

fun Context.getPrimaryTextColor(isLight: Boolean): Int = if (isLight) Color.parseColor("#DE000000") else Color.WHITE

/**
 * 4dp in pixels, truncated: at density 2.625 the value 10.5 becomes 10.
 */
fun Context.getDefaultElevation(): Int = (4 * resources.displayMetrics.density).toInt()

/**
 * Only requests a new layout pass; the pages' content is not rebuilt.
 */
fun ViewPager.refreshPager() = requestLayout()

/** Opens the app's page in the store. */
fun openAppraisePage(context: Context) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. If no installed app handles
        // the scheme, the exception is caught and nothing happens.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
    }
}

/** Colours the dialog's buttons with the theme accent. */
fun AlertDialog.applyTint(): AlertDialog {
    val accent = StatusBarBuilder.prefs(context).getInt("accent_color", Color.BLACK)
    // Buttons exist only once the dialog has been shown, so calling this earlier tints nothing; a
    // missing button is skipped.
    listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
        .forEach { getButton(it)?.setTextColor(accent) }
    // Returns the same dialog so that calls can be chained.
    return this
}
