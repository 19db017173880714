// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): item child click listener, under the
// obfuscated name its callers use.
package c.a.a.a.a.m

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface a {
    fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
