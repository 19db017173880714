/*
 * Loads a book's chapters in an index range into the service's download map, logging instead when
 * the range is empty, then starts download calls until the service's running count reaches its
 * thread count.
 */
package app.service.readaloud

import app.reader.content.ReadBookState
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Chapter
import com.brarotix.tuzibook.service.CacheBookService
import java.util.concurrent.CopyOnWriteArraySet

internal fun addDownloadData(
    service: CacheBookService,
    bookId: Long,
    startIndex: Int,
    endIndex: Int
) {
    val chapterList = App.database.chapterDao.getChapterList(
        bookId, startIndex, endIndex
    )
    if (chapterList.isEmpty()) {
        ReadBookState.addLog(
            "${CacheBookService.getBook(service, bookId)?.bookName} is empty"
        )
    } else {
        val chapterCopySet = CopyOnWriteArraySet<Chapter>()
        chapterCopySet.addAll(chapterList)
        service.downloadMap[bookId] = chapterCopySet
    }
    // Each pass re-checks downloadingCount, so at most threadCount download calls are made, even
    // when none were running.
    repeat(service.threadCount) {
        if (service.downloadingCount < service.threadCount) {
            service.download()
        }
    }
}
