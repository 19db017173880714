package com.brarotix.tuzibook.data.db.entity

/** 下载队列里的章节，即 BookChapter。 */
typealias Chapter = BookChapter
