/*
 * Converts text between Chinese scripts according to ThemeMode.language as it stands at call time.
 */
package core.misc.app.util

import com.brarotix.tuzibook.config.ThemeMode
import com.github.houbb.opencc4j.util.ZhConverterUtil

/**
 * The app's one Chinese converter: texts follow the language setting, traditional script for
 * ThemeMode.language 2, simplified otherwise.
 */
class TextConverter {
    companion object {
        fun convert(text: String?): String = when {
            // Null and empty input both give an empty string, never null.
            text.isNullOrEmpty() -> ""
            ThemeMode.language == 2 -> ZhConverterUtil.toTraditional(text)
            else -> ZhConverterUtil.toSimple(text)
        }
    }
}
