/*
 * Sets the app's language. init reads the saved preference into ThemeMode, then setup applies
 * ThemeMode.language to the resources' configuration. setup can also be called alone after the
 * language changes.
 */
package com.brarotix.tuzibook.utils

import android.content.Context
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.utils.ext.getPrefString
import java.util.Locale

object ConfigInitializer {
    /** Reads the saved language ("zh" / "tw") and applies it. */
    fun init(context: Context) {
        // Only the exact value "tw" gives 2; a missing or any other value gives 1.
        ThemeMode.setLanguage(if (context.getPrefString("language") == "tw") 2 else 1)
        setup(context)
    }

    /** Applies ThemeMode.language to the app's resources. */
    fun setup(context: Context) {
        val res = context.resources
        val config = res.configuration
        // Any language other than 2 gives simplified Chinese. The configuration is changed in
        // place and then pushed back through the deprecated updateConfiguration.
        config.setLocale(if (ThemeMode.language == 2) Locale.TRADITIONAL_CHINESE else Locale.SIMPLIFIED_CHINESE)
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }
}
