// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): an adapter that implements this gets a
// load-more footer (BaseQuickAdapter.loadMoreModule).
package com.chad.library.adapter.base.module

interface LoadMoreModule
