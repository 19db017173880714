/*
 * Holds one search result as raw fields. Six computed properties pass the author, book, category,
 * channel, introduction and keyword text through TextConverter. Raw and converted text are both
 * available, and the stored strings are never changed.
 */
package com.brarotix.tuzibook.data.model

import core.misc.app.util.TextConverter

/**
 * All constructor fields are non-null, so each converted getter always gets a string. The result
 * is not cached, so every read runs the conversion again.
 */
data class SearchResp(
    val authorInformation: String,
    val authorName: String,
    val authorUserId: Long,
    val bookChannelId: Long,
    val bookClass: Int,
    val bookId: Long,
    val bookName: String,
    val bookSId: String,
    val bookStatus: Int,
    val bookTypeId: Long,
    val categoryName: String,
    val channelName: String,
    val coverImageUrl: String,
    val createTime: Long,
    val endStatus: Int,
    val extBookId: Int,
    val hotStatus: Int,
    val introduction: String,
    val keyWord: String,
    val lastUpdateChapterDate: String,
    val recommendStatus: Int,
    val validFlag: Int,
    val wordCount: Long,
) {

    //作者名称
    val bAuthorName: String
        get() = TextConverter.Companion.convert(authorName)

     //书籍名称
    val bBookName: String
        get() = TextConverter.Companion.convert(bookName)

    //类别名称
    val bCategoryName: String
        get() = TextConverter.Companion.convert(categoryName)

    //频道
    val bChannel: String
        get() = TextConverter.Companion.convert(channelName)

    //简介
    val bIntroduction: String
        get() = TextConverter.Companion.convert(introduction)

    //关键词
    val bKeyWord: String
        get() = TextConverter.Companion.convert(keyWord)

}
