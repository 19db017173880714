// Stand-in for versionchecklib's UIData (not served): the texts and download url of the version dialog.
package com.allenliu.versionchecklib.v2.builder

class UIData private constructor() {
    var dialogTitle: String? = null
    var dialogContent: String? = null
    var url: String? = null

    fun setTitle(title: String?) = apply { dialogTitle = title }

    fun setContent(content: String?) = apply { dialogContent = content }

    fun setDownloadUrl(url: String?) = apply { this.url = url }

    companion object {
        @JvmStatic
        fun create() = UIData()
    }
}
