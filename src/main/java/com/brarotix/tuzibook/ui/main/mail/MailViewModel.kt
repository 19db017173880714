/*
 * An empty view model that gives MailFragment its type argument and holds no state.
 */
package com.brarotix.tuzibook.ui.main.mail

import android.app.Application
import com.brarotix.tuzibook.base.BaseViewModel

class MailViewModel(application: Application) :
        BaseViewModel(application) {

}
