package com.brarotix.tuzibook.ui.vip

import android.app.Application
import com.brarotix.tuzibook.base.BaseViewModel
import app.book.repository.BookRepository

class VipShopViewModel(application: Application) :
    BaseViewModel(application) {
    /**
     * Built on first access, not when the ViewModel is created.
     */
    val billingHelper by lazy { BookRepository() }
}
