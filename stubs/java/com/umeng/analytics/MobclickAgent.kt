// Stand-in for Umeng's MobclickAgent (not served): events are kept in memory; there is no analytics server.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any?>) {
        events.add(eventId to map)
    }
}
