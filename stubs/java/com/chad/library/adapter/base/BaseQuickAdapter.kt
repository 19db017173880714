// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// a RecyclerView adapter over a data list, with an empty view, a load-more footer and item click listeners.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()

    /** The same list as data. */
    val items: MutableList<T> get() = data

    var isUseEmpty = true
        set(value) {
            if (field != value) { field = value; notifyDataSetChanged() }
        }

    val loadMoreModule: BaseLoadMoreModule by lazy { BaseLoadMoreModule(this) }

    private var emptyLayout: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    abstract fun convert(holder: VH, item: T)

    /**
     * An out-of-range position gives null here; the library's getItem throws, and its
     * getItemOrNull gives null.
     */
    fun getItem(position: Int): T? = data.getOrNull(position)

    fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        if (this is LoadMoreModule) loadMoreModule.reset()
        notifyDataSetChanged()
    }

    fun setEmptyView(view: View) {
        val layout = emptyLayout ?: FrameLayout(view.context).also {
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            emptyLayout = it
        }
        layout.removeAllViews()
        layout.addView(view)
        if (data.isEmpty()) notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int) {
        val parent = recyclerView!!
        setEmptyView(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    private fun hasEmptyView() = isUseEmpty && emptyLayout != null && data.isEmpty()

    private fun hasLoadMoreView() = this is LoadMoreModule && loadMoreModule.hasLoadMoreView()

    override fun getItemCount(): Int =
        if (hasEmptyView()) 1 else data.size + if (hasLoadMoreView()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        hasEmptyView() -> EMPTY_VIEW
        position >= data.size -> LOAD_MORE_VIEW
        else -> getDefItemViewType(position)
    }

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun getLayoutId(viewType: Int): Int = layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = when (viewType) {
            EMPTY_VIEW -> emptyLayout!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            LOAD_MORE_VIEW -> loadMoreModule.createView(parent)
            else -> LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        }
        // This always makes a plain BaseViewHolder and casts it to VH; the library creates the
        // adapter's own VH subclass by reflection.
        val holder = BaseViewHolder(view) as VH
        if (viewType != EMPTY_VIEW && viewType != LOAD_MORE_VIEW) bindClickListeners(holder)
        return holder
    }

    private fun bindClickListeners(holder: VH) {
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { v ->
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onItemClick(this, v, position)
            }
        }
        onItemChildClickListener?.let { listener ->
            for (id in childClickViewIds) {
                holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                    val position = holder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) listener.onItemChildClick(this, v, position)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            EMPTY_VIEW -> Unit
            LOAD_MORE_VIEW -> loadMoreModule.bindView(holder.itemView)
            else -> convert(holder, data[position])
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as? GridLayoutManager)?.let { grid ->
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (isFullSpan(getItemViewType(position))) grid.spanCount else 1
            }
        }
    }

    /** Rows that take the whole width of a grid: the empty view, the load-more footer (and what subclasses add). */
    protected open fun isFullSpan(viewType: Int): Boolean = viewType == EMPTY_VIEW || viewType == LOAD_MORE_VIEW

    companion object {
        const val EMPTY_VIEW = 0x10000555
        const val LOAD_MORE_VIEW = 0x10000333
    }
}
