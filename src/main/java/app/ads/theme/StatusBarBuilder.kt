/*
 * Stages theme values in one editor on the app_themes preferences file. Each setter puts one key
 * and returns the builder for chaining. commit() writes every staged value together through the
 * asynchronous apply(), and nothing is stored before that call. prefs() opens the same file
 * without a builder, so readers need no instance.
 */
package app.ads.theme

import android.content.Context
import android.content.SharedPreferences

/** Collects the theme colours and saves them on commit (read by the screens). */
class StatusBarBuilder(context: Context, @Suppress("UNUSED_PARAMETER") unused: Any?) {
    private val editor = prefs(context).edit()

    fun setDarkMode(dark: Boolean) = apply { editor.putBoolean("is_dark", dark) }
    fun setPrimaryColor(color: Int) = apply { editor.putInt("primary_color", color) }
    fun setAccentColor(color: Int) = apply { editor.putInt("accent_color", color) }
    fun setBackgroundColor(color: Int) = apply { editor.putInt("background_color", color) }
    fun setBottomBackgroundColor(color: Int) = apply { editor.putInt("bottom_background", color) }
    fun commit() = editor.apply()

    companion object {
        fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("app_themes", Context.MODE_PRIVATE)
    }
}
