// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry: BaseViewHolder.
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * There are no getView or setText helpers here, unlike the library's holder.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
