/*
 * Shows the activity_theme layout; initViews sets up nothing further.
 */
package com.brarotix.tuzibook.ui.theme

import android.os.Bundle
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseActivity

class ThemeActivity : BaseActivity(R.layout.activity_theme) {

    override fun initViews(savedInstanceState: Bundle?) {
    }
}
