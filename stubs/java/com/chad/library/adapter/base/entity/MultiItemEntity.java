// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): a list row that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
