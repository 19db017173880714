// Stand-in for LitePal (not served): keeps the application context; the app stores its data with SQLite itself.
package org.litepal

import android.content.Context

object LitePal {
    var context: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
