/*
 * Holds one default Gson instance for the whole app to share.
 */
package com.brarotix.tuzibook.utils.json

import com.google.gson.Gson

object GsonHolder {
    val gson = Gson()
}
