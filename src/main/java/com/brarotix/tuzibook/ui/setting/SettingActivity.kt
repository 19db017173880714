/*
 * Hosts OtherConfigFragment and recreates itself on each RECREATE event, which the fragment posts
 * after a language change.
 */
package com.brarotix.tuzibook.ui.setting

import android.os.Bundle
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseActivity
import com.brarotix.tuzibook.utils.ext.observeEvent

class SettingActivity : BaseActivity(R.layout.activity_library_config) {

    override fun observeRecreateEvent() {
        observeEvent<String>("RECREATE") {
            recreate()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Reuses a fragment restored under this tag after recreation instead of adding a second
        // one.
        val fragment = supportFragmentManager.findFragmentByTag("otherConfigFragment")
            ?: OtherConfigFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv_otherConfig, fragment, "otherConfigFragment").commit()
    }
}
