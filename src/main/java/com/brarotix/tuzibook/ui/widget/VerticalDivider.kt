/*
 * Shorthand for the standard divider drawn between the items of a vertical list.
 */
package com.brarotix.tuzibook.ui.widget

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

class VerticalDivider(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
