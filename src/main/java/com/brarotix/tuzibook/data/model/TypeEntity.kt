/*
 * Wraps a HomeBanner list as one multi-item entry with fixed type 101.
 */
package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TypeEntity(val rotationBook: List<HomeBanner>) : MultiItemEntity {
    override fun getItemType(): Int {
        return 101
    }
}
