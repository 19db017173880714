/*
 * Handles the directory response for one queued book: onNext saves the chapters through
 * SaveChaptersCoroutine in a background coroutine. Only on success is the book dropped from both
 * queue collections, the next queued book started, its updateTime stamped and stored, and
 * UPDATE_BOOK posted with its id.
 */
package com.brarotix.tuzibook.ui

import app.main.SaveChaptersCoroutine
import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.exception.ApiException
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import io.app.help.task.coroutine.Coroutine

class DirectoryListener(val book: Book, val entry: Map.Entry<Long, Book>, val model: MainViewModel) :
    onRequestFinishedListener<BaseBean<*>>() {
    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(ex: ApiException) {
        super.onError(ex)
        ex.printStackTrace()
    }

    override fun onNext(baseBean: BaseBean<*>) {
        Coroutine.async {
            SaveChaptersCoroutine(this@DirectoryListener, baseBean)
        }.onSuccess {
            // entry.key is the bookId that upToc keyed the queue with, so after these removals
            // processBookQueue below moves on to another book.
            model.pendingBooks.remove(entry.key)
            model.updatingBookIds.remove(entry.key)
            model.processBookQueue()
            App.database.bookDao.updateBook(book.apply {
                updateTime = System.currentTimeMillis()
            })
            LiveEventBus.get<Long>("UPDATE_BOOK").post(book.bookId)
        }
    }

}
