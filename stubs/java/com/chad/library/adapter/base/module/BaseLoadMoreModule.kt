// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): the load-more footer of an adapter.
// When the footer is bound (the list is scrolled to its end) the listener is asked for the next page, unless
// isEnableLoadMoreIfNotFullPage is off and the list fits on the screen without scrolling (then the footer goes until
// the next new list); the caller then reports loadMoreComplete() (page loaded), loadMoreFail() (failed: tapping the
// footer retries) or loadMoreEnd() (no more pages). isEnableLoadMore turns the footer on or off.
package com.chad.library.adapter.base.module

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {

    private var listener: OnLoadMoreListener? = null
    private var status = COMPLETE
    private var enableLoadMore = false
    private var endGone = false
    private var notFullPage = false
    var isAutoLoadMore = true
    var isEnableLoadMoreIfNotFullPage = true

    val isLoading: Boolean get() = status == LOADING

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        enableLoadMore = listener != null
    }

    fun hasLoadMoreView(): Boolean =
        listener != null && enableLoadMore && adapter.data.isNotEmpty() && !(status == END && endGone) && !notFullPage

    var isEnableLoadMore: Boolean
        get() = enableLoadMore
        set(enable) {
            if (enableLoadMore != enable) {
                enableLoadMore = enable
                adapter.notifyDataSetChanged()
            }
        }

    fun loadMoreComplete() = update(COMPLETE)

    fun loadMoreFail() = update(FAIL)

    fun loadMoreEnd(gone: Boolean = false) {
        endGone = gone
        status = END
        adapter.notifyDataSetChanged()
    }

    internal fun reset() {
        status = COMPLETE
        endGone = false
        notFullPage = false
    }

    private fun update(newStatus: Int) {
        // Here the status changes even when no footer is shown; the library's loadMoreComplete and
        // loadMoreFail return without change when there is no load-more view.
        status = newStatus
        if (hasLoadMoreView()) adapter.notifyItemChanged(adapter.data.size)
    }

    internal fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener {
            // Here only a failed load retries on a tap; the library's footer also starts a load
            // when tapped in the complete state, which is how paging proceeds with isAutoLoadMore
            // off.
            if (status == FAIL) {
                update(LOADING)
                listener?.onLoadMore()
            }
        }
    }

    internal fun bindView(view: View) {
        if (status == COMPLETE && isAutoLoadMore) {
            status = LOADING
            view.post {
                val list = view.parent as? RecyclerView
                if (isEnableLoadMoreIfNotFullPage || list == null || list.canScrollVertically(-1) || list.canScrollVertically(1)) {
                    listener?.onLoadMore()
                } else {
                    status = COMPLETE
                    notFullPage = true
                    adapter.notifyDataSetChanged()
                }
            }
        }
        (view as TextView).text = when (status) {
            LOADING -> "正在加载..."
            FAIL -> "加载失败，点击重试"
            END -> "没有更多数据了"
            else -> ""
        }
    }

    private companion object {
        const val COMPLETE = 0
        const val LOADING = 1
        const val FAIL = 2
        const val END = 3
    }
}
