/*
 * Theme and language switches. isNightMode and the elevation read preferences on every access.
 * isNight, instantScroll and the language live only in memory and start from their initial values
 * in each process.
 */
package com.brarotix.tuzibook.config

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.utils.ext.getPrefBoolean
import com.brarotix.tuzibook.utils.ext.getPrefInt
import com.brarotix.tuzibook.utils.ext.putPrefBoolean

object ThemeMode {
    /**
     * Independent of the stored isNightTheme preference; setting one does not change the other.
     */
    var isNight = false

    var isNightMode: Boolean
        get() = App.instance.getPrefBoolean("isNightTheme")
        set(value) = App.instance.putPrefBoolean("isNightTheme", value)

    var instantScroll = false

    /** 1 simplified Chinese, 2 traditional Chinese. */
    private var lang = 1
    val language get() = lang

    fun isNightTheme() = isNightMode

    /** The bar elevation set by the user, -1 when none is set. */
    fun getElevation(): Int = App.instance.getPrefInt("barElevation", -1)

    fun setLanguage(language: Int) {
        lang = language
    }
}
