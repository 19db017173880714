package com.brarotix.tuzibook.data.model

/**
 * One page of a list endpoint: count is the total; each endpoint fills its own list
 * (BookList and bookSearch: bookList, bookRankQuery: bookRankList, getBookOrderList: appOrderList,
 * searchTermsList: searchTermsList).
 */
data class Pagination<T>(
    val count: Int,
    val bookList: MutableList<T>,
    val bookRankList: MutableList<T>,
    val appOrderList: MutableList<T>,
    val searchTermsList: MutableList<T>
)
