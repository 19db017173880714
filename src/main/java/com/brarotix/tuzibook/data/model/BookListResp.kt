package com.brarotix.tuzibook.data.model

/**
 * A book row of the list, rank and home endpoints: the same book record that bookSearch returns (SearchResp),
 * with its b-prefixed converted texts.
 */
typealias BookListResp = SearchResp
typealias ClickRank = SearchResp
typealias EndRank = SearchResp
typealias BoyHotRank = SearchResp
typealias BoyEndRank = SearchResp
typealias BoySearchRank = SearchResp
typealias GirlHotRank = SearchResp
typealias GirlEndRank = SearchResp
typealias GirlSearchRank = SearchResp
