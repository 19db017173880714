/*
 * Typed by its view model; all behaviour comes from BaseFragment.
 */
package com.brarotix.tuzibook.base

import androidx.lifecycle.ViewModel

abstract class VMBaseFragment<VM : ViewModel>(layoutId: Int) : BaseFragment(layoutId)
