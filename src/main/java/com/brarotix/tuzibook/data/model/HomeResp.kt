package com.brarotix.tuzibook.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * bookHome answer: bookClass 0 fills the pick page's sections, 1 the boys' ranks, 2 the girls' ranks.
 */
data class HomeResp(
    val rotationBook: List<HomeBanner>,
    val hotRank: List<HotRank>,
    val clickRank: List<ClickRank>,
    val recommendRank: List<RecommendRank>,
    val endRank: List<EndRank>,
    val boyHotRank: List<BoyHotRank>,
    val boyEndRank: List<BoyEndRank>,
    val boyHotSearchRank: List<BoySearchRank>,
    val girlHotRank: List<GirlHotRank>,
    val girlEndRank: List<GirlEndRank>,
    val girlHotSearchRank: List<GirlSearchRank>
)

/** A banner; type 0 opens the book bookId (the content server's id). */
data class HomeBanner(val type: Int, val imgUrl: String, val bookId: Long, val bookChannelId: Long)

// Rows of the pick page (PickAdapter) and of the boys' and girls' pages; the item type picks the row layout.
data class HotEntity(val hotRanks: List<HotRank>) : MultiItemEntity {
    override fun getItemType(): Int = 1
}

data class ClickEntity(val clickRanks: List<ClickRank>) : MultiItemEntity {
    override fun getItemType(): Int = 2
}

data class EndEntity(val endRanks: List<EndRank>) : MultiItemEntity {
    override fun getItemType(): Int = 4
}

data class BoyHotRankEntity(val boyHotRanks: List<BoyHotRank>) : MultiItemEntity {
    override fun getItemType(): Int = 6
}

data class BoyEndRankEntity(val boyEndRanks: List<BoyEndRank>) : MultiItemEntity {
    override fun getItemType(): Int = 7
}

data class BoySearchRankEntity(val boySearchRanks: List<BoySearchRank>) : MultiItemEntity {
    override fun getItemType(): Int = 8
}

data class GirlHotRankEntity(val girlHotRanks: List<GirlHotRank>) : MultiItemEntity {
    override fun getItemType(): Int = 9
}

data class GirlEndRankEntity(val girlEndRanks: List<GirlEndRank>) : MultiItemEntity {
    override fun getItemType(): Int = 10
}

data class GirlSearchRankEntity(val girlSearchRanks: List<GirlSearchRank>) : MultiItemEntity {
    override fun getItemType(): Int = 11
}
