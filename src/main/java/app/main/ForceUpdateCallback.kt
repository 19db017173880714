/*
 * Adapts a plain function to the version-check library's ForceUpdateListener, running it when a
 * forced update is signalled.
 */
package app.main

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener

// 接收强制更新动作的适配器
class ForceUpdateCallback(private val onForceUpdate: () -> Unit) : ForceUpdateListener {
    override fun onShouldForceUpdate() {
        onForceUpdate()
    }
}
