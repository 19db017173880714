package com.brarotix.tuzibook.data.model

/**
 * Holds exactly one AppEdition; the property is non-nullable, so it is required.
 */
data class AppUpdateResp(val appEdition: AppEdition)
