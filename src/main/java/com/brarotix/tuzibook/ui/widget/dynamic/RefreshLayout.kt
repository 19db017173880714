/*
 * After inflation the view rebuilds its own children. The single child from XML moves inside a
 * SwipeRefreshLayout, and the loading view and then the error view are stacked above it. setState
 * then decides which layer shows.
 */
package com.brarotix.tuzibook.ui.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.refresh.listener.RefreshClickListener
import com.brarotix.tuzibook.R

/**
 * Holds one content view that can be pulled down to refresh, and covers it with the loading view or the
 * network-error view (a tap there retries) by state. Pulling and retrying both call refreshListener.
 */
class RefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    @JvmField
    var refreshListener: OnRefreshListener? = null
    /**
     * Built in code and becomes the bottom layer once onFinishInflate runs.
     */
    private val swipe = SwipeRefreshLayout(context)
    /**
     * Inflated with no parent, so their layout params come from the addView calls below.
     */
    private val loadingView = inflate(context, R.layout.view_loading, null)
    private val errorView = inflate(context, R.layout.view_net_error, null)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only child 0 is moved into the swipe layout, so the XML should declare exactly one
        // child.
        val content = getChildAt(0)
        // A view must leave its parent before it can be added to another.
        removeView(content)
        swipe.addView(content)
        swipe.setOnRefreshListener { refreshListener?.onRefresh() }
        errorView.setOnClickListener(RefreshClickListener(this))
        addView(swipe)
        // Later children of a FrameLayout draw on top, so the loading and error views cover the
        // content.
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Starts in loading, so the content stays hidden until the owner calls setState(1).
        setState(0)
    }

    /** 0 loading (a pull shows only its spinner), 1 content, 2 failed. */
    fun setState(state: Int) {
        // During a pull the swipe spinner is already showing, so state 0 skips the full-screen
        // loading view and keeps the content visible.
        val loading = state == 0 && !swipe.isRefreshing
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        errorView.visibility = if (state == 2) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the content laid out under the cover.
        swipe.visibility = if (loading || state == 2) View.INVISIBLE else View.VISIBLE
        // Any state other than 0 stops the spinner; state 0 leaves it as it is.
        if (state != 0) swipe.isRefreshing = false
    }
}
