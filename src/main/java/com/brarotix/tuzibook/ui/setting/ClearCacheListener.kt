/*
 * A function object, built with an OtherConfigFragment, that fills a dialog builder's buttons.
 * Nothing is deleted until the positive button is pressed.
 */
package com.brarotix.tuzibook.ui.setting

import app.reader.helper.CacheManager
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.lib.dialogs.DialogBuilder
import java.io.File

/**
 * Fills the clean-cache dialog: confirming deletes the cached chapter texts and the app's cache directory.
 */
class ClearCacheListener(private val fragment: OtherConfigFragment) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.setPositiveButton(R.string.yes) {
            // deleteRecursively goes on past files it cannot delete and returns false; the result
            // is not checked here.
            File(CacheManager.cacheRoot, "book_cache").deleteRecursively()
            // requireContext throws if the fragment is no longer attached when the button is
            // pressed.
            fragment.requireContext().cacheDir.deleteRecursively()
        }
        builder.setNegativeButton(R.string.no)
    }
}
