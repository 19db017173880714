/*
 * Returns view models scoped to the given activity or fragment. ViewModelProvider hands back the
 * stored instance on later calls, so repeated calls share state.
 */
package com.brarotix.tuzibook.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <T : ViewModel> FragmentActivity.getViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)

fun <T : ViewModel> Fragment.getViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)

inline fun <reified T : ViewModel> FragmentActivity.getViewModel(): T = getViewModel(T::class.java)

/**
 * The reified forms only pass T's class to the versions above.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(): T = getViewModel(T::class.java)
