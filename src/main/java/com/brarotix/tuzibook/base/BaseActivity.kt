/*
 * Activity base that sets layoutId as its content, then runs four empty hooks in a fixed order:
 * initView, initViews, initData and observeRecreateEvent.
 */
package com.brarotix.tuzibook.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity(private val layoutId: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so every hook can find its views.
        setContentView(layoutId)
        initView(savedInstanceState)
        initViews(savedInstanceState)
        initData(savedInstanceState)
        observeRecreateEvent()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun observeRecreateEvent() {}
}
