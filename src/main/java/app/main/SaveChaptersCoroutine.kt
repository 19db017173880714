/*
 * Flattens a response's volumes into chapter rows, stores them, and records the chapter count and
 * last update date on the listener's book before saving that book. Rows keep the response's
 * volume-then-chapter order. When no chapters come back, nothing is written and an error toast is
 * shown instead.
 */
package app.main

import app.reader.content.CurrentBookHolder
import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.Model.ChapterDTO
import com.beldebex.k17reader_sdk.Model.VolumeDTO
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.ui.DirectoryListener

fun SaveChaptersCoroutine(listener: DirectoryListener, baseBean: BaseBean<*>) {
    val bookChapterList = ArrayList<BookChapter>()
    val volumeDTOList =
        baseBean.content as List<VolumeDTO>

    for (volumeDTO in volumeDTOList) {
        val chapterDTOList = volumeDTO?.chapterList
        for (chapterDTO in chapterDTOList!!) {
            // The index is shifted down by one, so a chapter index of 1 becomes 0, and the name
            // joins volume and chapter names with a space, as in "Vol1 Ch1".
            bookChapterList.add(
                BookChapter(
                    chapterId = chapterDTO.chapterId,
                    bookId = chapterDTO.bookId,
                    chapterIndex = (chapterDTO.chapterIndex.toInt()) - 1,
                    chapterName = volumeDTO?.volumeName + " " + chapterDTO.chapterName,
                    createTimeValue = chapterDTO.createTimeValue,
                    isVIP = chapterDTO.isVIP,
                    updateDate = chapterDTO.updateDate,
                    updateTimeValue = chapterDTO.updateTimeValue,
                    volumeCode = chapterDTO.volumeCode,
                    volumeId = chapterDTO.volumeId
                )
            )
        }
    }
    if (bookChapterList.isNotEmpty()) {
        App.database.chapterDao.insert(*bookChapterList.toTypedArray())
        // The count covers the chapters of every volume together, for example 2 volumes of 10
        // chapters give 20.
        listener.book.totalChapterNum = bookChapterList.size
        // The date comes from the last row collected, which is the last chapter of the last volume
        // in response order.
        listener.book.lastUpdateChapterDate =
            bookChapterList[bookChapterList.size - 1].updateDate

        //更新数据到表中
        App.database.bookDao.update(listener.book)
    } else {
        CurrentBookHolder.showToast(listener.model.context.getString(R.string.notice_getchapter_error))
    }

}
