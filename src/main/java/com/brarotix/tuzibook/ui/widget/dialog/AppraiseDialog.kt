/*
 * A rating prompt whose content comes from dialog_appraise. The cancel button dismisses it, and
 * appraiseDialog installs the listener for the rate button.
 */
package com.brarotix.tuzibook.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.brarotix.tuzibook.R

/** Asks the user to rate the app; the rate button runs the given listener. */
class AppraiseDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_appraise)
        // The !! throws during construction if the layout lacks this id.
        findViewById<View>(R.id.tv_appraise_cancel)!!.setOnClickListener { dismiss() }
    }

    fun appraiseDialog(listener: View.OnClickListener) {
        // Calling it again replaces the earlier listener; this button dismisses the dialog only if
        // the listener does so.
        findViewById<View>(R.id.tv_appraise_go)!!.setOnClickListener(listener)
    }
}
