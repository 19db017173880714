/*
 * Adds a required viewModel property on top of BaseActivity's layout and hooks.
 */
package com.brarotix.tuzibook.base

import androidx.lifecycle.ViewModel

abstract class VMBaseActivity<VM : ViewModel>(layoutId: Int) : BaseActivity(layoutId) {

    abstract val viewModel: VM
}
