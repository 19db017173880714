package com.brarotix.tuzibook.data.model

/**
 * Holds the newer AppEdition, or null when there is none.
 */
data class AppUpdateResp(val appEdition: AppEdition?)
