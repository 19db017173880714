/*
 * Shows the about screen, filling the description text with the about_version string formatted
 * with the app's version name.
 */
package com.brarotix.tuzibook.ui.about

import android.os.Bundle
import android.widget.TextView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseActivity

/**
 * Describe :  关于
 */
class AboutActivity: BaseActivity(R.layout.activity_about) {

    override fun initView(savedInstanceState: Bundle?) {
        //设置简介
        findViewById<TextView>(R.id.tv_des).text = getString(R.string.about_version, App.versionName)
    }
}
