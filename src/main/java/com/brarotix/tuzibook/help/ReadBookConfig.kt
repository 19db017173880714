package com.brarotix.tuzibook.help

import android.graphics.Color
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.utils.ext.getPrefInt
import com.brarotix.tuzibook.utils.ext.putPrefInt

/** The reader's style: text size (sp, saved) and the page colours of the day or night theme. */
object ReadBookConfig {
    var textSize: Int
        get() = App.instance.getPrefInt("readTextSize", 20)
        set(value) = App.instance.putPrefInt("readTextSize", value)

    var bgColor = Color.parseColor("#F3EFE4")
    var textColor = Color.parseColor("#3E3D3B")

    fun upBg() {
        bgColor = Color.parseColor(if (ThemeMode.isNightTheme()) "#1B1B1B" else "#F3EFE4")
        textColor = Color.parseColor(if (ThemeMode.isNightTheme()) "#9E9E9E" else "#3E3D3B")
    }
}
