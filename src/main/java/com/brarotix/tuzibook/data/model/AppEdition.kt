package com.brarotix.tuzibook.data.model

/** editionUpdate answer: the newest edition; forceUpdate 1 closes the app until it is installed. */
data class AppEdition(val editionCode: String, val upgradeContent: String, val fileUrl: String, val forceUpdate: Int)
