/*
 * Reader shortcuts: redisplay the current page, optionally after dropping the cached pagination,
 * and convert text to simplified Chinese.
 */
package common.helper.base.core.extensions

import app.reader.content.CurrentBookHolder
import com.github.houbb.opencc4j.util.ZhConverterUtil

/** Shows the current page again; with resetOffset the chapter is paginated anew. */
fun CurrentBookHolder.PageHandler.jumpToPage(resetOffset: Boolean = true) {
    if (resetOffset) CurrentBookHolder.pagesCache = null
    updateContent()
}

/**
 * Always converts to simplified, whatever the language setting; TextConverter follows the setting
 * instead.
 */
fun String.toSimplified(): String = ZhConverterUtil.toSimple(this)
