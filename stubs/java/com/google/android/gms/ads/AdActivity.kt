// Stand-in for Google Mobile Ads' AdActivity, the screen that shows an interstitial: a plain placeholder (a dark panel
// with 广告 and a 关闭 button). Closing it (the button or back) reports the close to the shown ad's listener.
package com.google.android.gms.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class AdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0x30, 0x40, 0x60))
            addView(TextView(context).apply { text = "广告"; textSize = 24f; setTextColor(Color.WHITE) })
            addView(Button(context).apply { text = "关闭"; setOnClickListener { finish() } })
        })
    }

    override fun finish() {
        super.finish()
        InterstitialAd.showing?.let { InterstitialAd.showing = null; it.adListener?.onAdClosed() }
    }
}
