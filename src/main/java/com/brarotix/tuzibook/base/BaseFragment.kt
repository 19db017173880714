/*
 * Fragment base that inflates layoutId through Fragment's constructor and forwards onViewCreated
 * to the abstract onFragmentCreated. setSupportToolbar wires a standalone Toolbar to the
 * fragment's own one-argument menu hooks.
 */
package com.brarotix.tuzibook.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
    }

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    fun setSupportToolbar(toolbar: Toolbar) {
        // Cleared first so repeated calls do not duplicate items.
        toolbar.menu.clear()
        onCreateOptionsMenu(toolbar.menu)
        // Every item click is reported as handled.
        toolbar.setOnMenuItemClickListener { onCompatOptionsItemSelected(it); true }
    }

    open fun onCreateOptionsMenu(menu: Menu) {}

    open fun onCompatOptionsItemSelected(item: MenuItem) {}
}
