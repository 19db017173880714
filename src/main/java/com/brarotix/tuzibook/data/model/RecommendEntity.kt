/*
 * Wraps recommend ranks as one multi-type adapter item whose type is always 3.
 */
package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecommendEntity(
    val recommendRanks:List<RecommendRank>
):MultiItemEntity{
    override fun getItemType(): Int {
        return 3
    }
}
