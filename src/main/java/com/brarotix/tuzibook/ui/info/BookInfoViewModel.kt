/*
 * Builds the state for a book's detail screen. initData looks up any stored row for the intent's
 * bookId and requests the book detail from K17ContentProvider. It then merges the stored reading
 * progress into a new Book, posts it to bookLiveData and writes it back for stored books.
 * getRecommend loads similar books for the intent's channel into recommendLiveData. saveBook
 * inserts whatever Book bookLiveData holds, so it has something to save only after initData's
 * callback has posted one.
 */
package com.brarotix.tuzibook.ui.info

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.book.repository.BookRepository
import app.reader.content.CurrentBookHolder
import com.beldebex.k17reader_sdk.K17ContentProvider
import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.Model.BookDTO
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.model.BookListResp
import com.brarotix.tuzibook.data.model.PaginationSimilar

class BookInfoViewModel(
    application: Application
) : BaseViewModel(application) {

    /**
     * Becomes true only when initData finds a stored row and is never reset here. It decides
     * whether the detail callback updates the row.
     */
    var inDatabase: Boolean = false
    /**
     * This is lateinit, so reading it before getRecommend assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mList: List<BookListResp>
    var bookDetail = MutableLiveData<BookDTO>()
    val bookLiveData = MutableLiveData<Book>()
    /**
     * These progress fields are copied from the stored row in initData. For a book with no row
     * they keep 0 or an empty title, so the Book built in the callback starts at chapter index 0.
     */
    var durChapterTime: Long = 0
    var durChapterIndex = 0
    var durChapterPos = 0
    var totalChapterNum: Int = 0
    /**
     * initData posts 2 before the database lookup, then 3 when the response code is 200, or 4 for
     * any other code or an error.
     */
    var loadState = MutableLiveData<Int>()
    private val repository by lazy { BookRepository() }
    var recommendLiveData = MutableLiveData<List<BookListResp>>()
    var channelId = ""
    var durChapterTitle = ""

    fun getRecommend(intent: Intent) {
        launchOnUI({
            channelId = intent.getStringExtra("channelId") ?: ""
            // The similar-books request takes the channel id as a Long, parsed from the intent
            // string.
            val paginationSimilar: PaginationSimilar<BookListResp> = repository.getSimilar(channelId.toLong())
            mList = paginationSimilar.recommendBookList
            recommendLiveData.value = mList
        }, {

        }, showLoading = false)
    }

    fun initData(intent: Intent) {
        execute {
            loadState.postValue(2)
            var bookId = intent.getStringExtra("bookId") ?: ""
            val book = App.database.bookDao.getBook(bookId)
            book?.let {
                inDatabase = true
                durChapterTime = book.durChapterTime
                durChapterIndex = book.durChapterIndex
                durChapterPos = book.durChapterPos
                totalChapterNum = book.totalChapterNum
                durChapterTitle = book.durChapterTitle
            }
            // The progress fields must already be filled before this request, because onNext
            // copies them into the new Book.
            K17ContentProvider.getInstance().getBookDetail(bookId, object : onRequestFinishedListener<Any>() {
                override fun onNext(t: Any) {
                    val baseBean: BaseBean<BookDTO> = t as BaseBean<BookDTO>
                    if (baseBean.code == 200) {
                        bookDetail.value = baseBean.content
                        loadState.postValue(3)
                    } else {
                        loadState.postValue(4)
                    }
                    // This block runs whenever content is non-null, regardless of the code check
                    // above. A response with another code but with content still posts and may
                    // update a Book after state 4.
                    baseBean.content?.apply {
                        val bookItem = Book(
                            authorPenname = authorPenname,
                            bookId = this.bookId,
                            bookName = bookName,
                            bookStatus = bookStatus,
                            categoryName = categoryName,
                            channelName = channelName,
                            className = className,
                            coverImageUrl = coverImageUrl,
                            introduction = introduction,
                            keyWord = keyWord,
                            lastUpdateChapterDate = lastUpdateChapterDate,
                            status = status,
                            wordCount = wordCount
                        )
                        // The detail response carries no reading progress, so it comes from the
                        // fields filled from the stored row.
                        bookItem.apply {
                            durChapterTime = this@BookInfoViewModel.durChapterTime
                            durChapterIndex = this@BookInfoViewModel.durChapterIndex
                            durChapterPos = this@BookInfoViewModel.durChapterPos
                            durChapterTitle = this@BookInfoViewModel.durChapterTitle
                            totalChapterNum = this@BookInfoViewModel.totalChapterNum
                        }
                        bookLiveData.postValue(bookItem)
                        // Only books that already had a row are updated here; new books get their
                        // row from saveBook's insert.
                        if (inDatabase) {
                            App.database.bookDao.update(bookItem)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadState.postValue(4)
                }
            })
        }
    }

    fun saveBook(success: (() -> Unit)?) {
        execute {
            // The value stays null until initData's callback posts a Book; in that case nothing is
            // inserted.
            val book = bookLiveData.value
            book?.let {
                // Takes the chapter, its time, position and title from the stored row again, so the
                // insert keeps progress saved after the detail was loaded.
                App.database.bookDao.getBook(it.bookId.toString())?.let { localBook ->
                    it.durChapterIndex = localBook.durChapterIndex
                    it.durChapterTime = localBook.durChapterTime
                    it.durChapterPos = localBook.durChapterPos
                    it.durChapterTitle = localBook.durChapterTitle
                }

                // The insert uses the same object whose progress fields were just refreshed from
                // the stored row.
                App.database.bookDao.insert(book)

                // Keep the currently opened book in sync when it is the same title by the same author.
                CurrentBookHolder.currentBook?.let { current ->
                    if (current.bookName == book.bookName && current.authorPenname == book.authorPenname) {
                        // The holder now points to the newly inserted instance instead of the old
                        // one.
                        CurrentBookHolder.currentBook = book
                    }
                }
            }
        }.onSuccess {
            success?.invoke()
        }
    }
}
