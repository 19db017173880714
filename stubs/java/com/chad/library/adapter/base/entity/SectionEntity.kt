// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): section entity (header or item row).
package com.chad.library.adapter.base.entity

/**
 * The library's SectionEntity extends MultiItemEntity and derives itemType from isHeader
 * (HEADER_TYPE or NORMAL_TYPE); here it extends nothing and itemType is abstract.
 */
interface SectionEntity {
    val isHeader: Boolean
    val itemType: Int

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
