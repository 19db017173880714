/*
 * Typed shortcuts over the default shared preferences of the context's app.
 */
package com.brarotix.tuzibook.utils.ext

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Looked up on every access; getDefaultSharedPreferences returns the same cached instance each
 * time.
 */
private val Context.prefs get() = PreferenceManager.getDefaultSharedPreferences(this)

fun Context.getPrefInt(key: String, def: Int = 0): Int = prefs.getInt(key, def)

/**
 * apply writes to disk in the background, but this instance returns the new value at once.
 */
fun Context.putPrefInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

fun Context.getPrefLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

fun Context.putPrefLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

fun Context.getPrefBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

fun Context.putPrefBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

/**
 * Returns def (null by default) when the key is missing.
 */
fun Context.getPrefString(key: String, def: String? = null): String? = prefs.getString(key, def)
