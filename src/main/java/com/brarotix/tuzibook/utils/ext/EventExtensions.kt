/*
 * Subscribes to a keyed LiveEventBus channel with a plain lambda, bound to a lifecycle so that
 * delivery stops when the owner is destroyed.
 */
package com.brarotix.tuzibook.utils.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

inline fun <reified T> AppCompatActivity.observeEvent(key: String, crossinline onChange: (T) -> Unit) {
    LiveEventBus.get(key, T::class.java).observe(this, Observer { onChange(it) })
}

inline fun <reified T> Fragment.observeEvent(key: String, crossinline onChange: (T) -> Unit) {
    // Fragments observe with their view lifecycle, so this may only be called between onCreateView
    // and onDestroyView; outside that span viewLifecycleOwner throws.
    LiveEventBus.get(key, T::class.java).observe(viewLifecycleOwner, Observer { onChange(it) })
}
