/*
 * Shows one of two long texts in a single text view, picked by the launching intent's type extra.
 */
package com.brarotix.tuzibook.ui.rule

import android.os.Bundle
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseActivity
import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * Shows the user terms (extra "type" 1) or the privacy policy (type 2).
 */
class PrivacyActivity : BaseActivity(R.layout.activity_privacy) {

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra counts as 1, and any value other than 1 shows the policy text.
        tv_privacy.setText(if (intent.getIntExtra("type", 1) == 1) R.string.privacy_terms_text else R.string.privacy_policy_text)
    }
}
