/*
 * Shared PreferenceFragmentCompat base; subclasses still implement onCreatePreferences.
 */
package com.brarotix.tuzibook.base

import androidx.preference.PreferenceFragmentCompat

abstract class BasePreferenceFragment : PreferenceFragmentCompat()
