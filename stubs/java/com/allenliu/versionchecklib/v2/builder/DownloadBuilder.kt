// Stand-in for versionchecklib's DownloadBuilder (not served): executeMission shows the version dialog;
// "立即更新" opens the download url, "取消" closes it and, for a forced update, calls the force-update listener.
package com.allenliu.versionchecklib.v2.builder

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener

class DownloadBuilder(val uiData: UIData) {
    var forceListener: ForceUpdateListener? = null
    var dialog: AlertDialog? = null

    fun setForceUpdateListener(listener: ForceUpdateListener?) = apply { forceListener = listener }

    /**
     * Unlike the library, which downloads the APK itself, this only hands the download url to an
     * ACTION_VIEW intent and quietly does nothing when context is null.
     */
    fun executeMission(context: Context?) {
        context ?: return
        dialog = AlertDialog.Builder(context)
            .setTitle(uiData.dialogTitle)
            .setMessage(uiData.dialogContent)
            .setCancelable(forceListener == null)
            .setPositiveButton("立即更新") { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uiData.url)))
            }
            .setNegativeButton("取消") { _, _ -> forceListener?.onShouldForceUpdate() }
            .show()
    }
}
