/*
 * Tests the reading screen and its features: paging and saved position, the catalogue, night mode,
 * chapter cache, the download service, read aloud through text-to-speech, the media button, and
 * the read-record list. CurrentBookHolder and BaseReadAloudService.isRunning are static and
 * outlive a single test in the same JVM, so @Before clears them. readerController inserts the book
 * and starts ReadBookActivity with the id as a String extra. row binds a holder outside layout,
 * and page reads the visible page text.
 */
package com.brarotix.tuzibook.reader

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.helper.ActivityTracker
import app.reader.content.ChapterContentCallback
import app.reader.content.CurrentBookHolder
import app.reader.content.ReadAloudController
import app.reader.content.ReadBookState
import app.reader.helper.CacheManager
import com.beldebex.k17reader_sdk.Model.BaseBean
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.data.db.entity.ReadRecord
import com.brarotix.tuzibook.receiver.MediaButtonReceiver
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.service.CacheBookService
import com.brarotix.tuzibook.service.TTSReadAloudService
import com.brarotix.tuzibook.launchNextActivity
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.ui.record.ReadRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/** Jobs 10, 11, 12 and 19: reading, read aloud, chapter download and read records. */
@RunWith(RobolectricTestRunner::class)
class ReaderJobsTest {
    /**
     * A getter, so every use returns the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun forgetOpenBook() {
        // Without this reset, a new reader could reuse the book and content loaded by an earlier
        // test.
        CurrentBookHolder.currentBook = null
        CurrentBookHolder.isLoaded = false
        BaseReadAloudService.isRunning = false
    }

    private fun openReader(bookId: String, name: String = "逆天神尊") = readerController(bookId, name).get()

    private fun readerController(bookId: String, name: String): ActivityController<ReadBookActivity> {
        // The book row must exist before the reader starts; its catalogue and chapters are then
        // loaded by id.
        App.database.bookDao.insert(Book(bookId = bookId.toLong(), bookName = name))
        val intent = Intent(app, ReadBookActivity::class.java).putExtra("bookId", bookId)
        return Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup().also { settle() }
    }

    /** The list's row at position, bound as the list would. */
    private fun row(list: RecyclerView, position: Int): View {
        // The cast is unchecked because the adapter's holder type is not known here.
        // createViewHolder and bindViewHolder need a concrete type parameter.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created and bound without the list laying it out, so any position works
        // even off screen. The view is never attached to the list.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    private fun page(a: ReadBookActivity) = a.findViewById<TextView>(R.id.tv_page_content).text.toString()

    @Test
    fun readingShowsFirstChapterTurnsToTheNextAndStoresThePosition() {
        // `?: 0` covers the case where no record exists yet; the stored time must grow after
        // reading.
        val readBefore = App.database.readRecordDao.getReadTime("逆天神尊") ?: 0
        val reader = readerController("10001", "逆天神尊")
        val a = reader.get()
        assertEquals(4, App.database.chapterDao.getChapterCount(10001))
        assertTrue(page(a).startsWith("青云镇的清晨"))
        repeat(10) {
            if (CurrentBookHolder.chapterIndex == 0) a.findViewById<View>(R.id.v_page_next).performClick()
            settle()
        }
        assertTrue(page(a).startsWith("断崖之下"))
        // Index 1 is the second chapter, saved together with its full title.
        assertEquals(1, App.database.bookDao.getBook("10001")!!.durChapterIndex)
        assertEquals("第一卷 少年林天 第二章 断崖奇遇", App.database.bookDao.getBook("10001")!!.durChapterTitle)

        a.findViewById<View>(R.id.tv_menu_catalog).performClick()
        settle()
        // Catalogue row 2 jumps straight to the third chapter.
        row(a.findViewById(R.id.recycler_view), 2).performClick()
        settle()
        assertTrue(page(a).startsWith("戒指中的老者"))
        // One minute of looper time passes so that reading time accrues, and pause() writes it to
        // the read record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        reader.pause()
        assertTrue(App.database.readRecordDao.getReadTime("逆天神尊")!! > readBefore)
    }

    @Test
    fun readingAgainFromTheSameDetailPageKeepsTheChapter() {
        val intent = Intent(app, BookInfoActivity::class.java).putExtra("bookId", "10001").putExtra("channelId", "1")
        val info = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        settle()
        // The detail page starts the reader, and launchNextActivity builds it from that intent.
        info.findViewById<View>(R.id.tv_read).performClick()
        settle()
        val a = launchNextActivity()
        a.findViewById<View>(R.id.tv_menu_catalog).performClick()
        settle()
        row(a.findViewById(R.id.recycler_view), 2).performClick()
        settle()
        // The time is saved after the jump to chapter 3. Reading again from the same detail page
        // must leave it unchanged and reopen chapter 3.
        val time = App.database.bookDao.getBook("10001")!!.durChapterTime
        info.findViewById<View>(R.id.tv_read).performClick()
        settle()
        assertEquals(time, App.database.bookDao.getBook("10001")!!.durChapterTime)
        assertTrue(page(launchNextActivity() as ReadBookActivity).startsWith("戒指中的老者"))
    }

    @Test
    fun openingABookWithoutTurningAPageMakesItTheLastRead() {
        // 10001 gets a page turn, but 10002, opened after it without one, must still become the
        // last-read book.
        openReader("10001").findViewById<View>(R.id.v_page_next).performClick()
        settle()
        openReader("10002", "万古剑帝")
        assertEquals(10002L, App.database.bookDao.lastReadBook()!!.bookId)
    }

    /**
     * NATIVE graphics give real text measurement, so the line counts and heights below are
     * meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyLineOfAPageIsSeenAlsoWhenTheChapterComesFromTheCache() {
        repeat(2) { // the second time the cached chapter is there before the first layout
            // Clearing the holder makes the second pass load the book again, this time from the
            // cache.
            CurrentBookHolder.currentBook = null
            val a = openReader("10001")
            val tv = a.findViewById<TextView>(R.id.tv_page_content)
            while (CurrentBookHolder.chapterIndex == 0) {
                // The layout's line count must equal the text's line count, so no line wraps. The
                // layout height must also fit inside the padded view, so no line is cut off.
                assertEquals(tv.text.lines().size, tv.layout.lineCount)
                assertTrue(tv.layout.height <= tv.height - tv.totalPaddingTop - tv.totalPaddingBottom)
                a.findViewById<View>(R.id.v_page_next).performClick()
                settle()
            }
        }
    }

    @Test
    fun catalogueNamesTheChapterAndPagesTurnAfterNightMode() {
        val reader = readerController("10001", "逆天神尊")
        reader.get().findViewById<View>(R.id.tv_menu_catalog).performClick()
        settle()
        // "(1/4)" gives the current chapter's position out of the four.
        assertEquals("第一卷 少年林天 第一章 废物少年(1/4)", reader.get().findViewById<TextView>(R.id.tv_current_chapter_info).text.toString())
        // Back closes the catalogue, and the page tap then opens the menu that holds the night
        // button.
        reader.get().onBackPressed()
        reader.get().findViewById<View>(R.id.v_page_menu).performClick()
        reader.get().findViewById<View>(R.id.tv_menu_night).performClick()
        settle()
        reader.get().findViewById<View>(R.id.v_page_next).performClick()
        // After night mode, the next tap must still move to page index 1.
        assertEquals(1, CurrentBookHolder.chapterPos)
        reader.get().findViewById<View>(R.id.tv_menu_night).performClick() // day again, for the tests after
        settle()
    }

    @Test
    fun unknownBookShowsTheCatalogueError() {
        val a = openReader("99999", "无此书")
        // Id 99999 has no catalogue, so the page shows the not-found text.
        assertEquals(a.getString(R.string.chapter_list_not_found), page(a))
    }

    @Test
    fun cachedChapterIsReadFromTheCacheFile() {
        val book = Book(bookId = 10002, bookName = "剑帝")
        // Content saved for chapter 0 before the reader opens must be shown as it is.
        CacheManager.saveContent(book, BookChapter(bookId = 10002, chapterId = 1000201, chapterIndex = 0), "缓存里的正文")
        assertEquals("缓存里的正文", page(openReader("10002", "剑帝")))
    }

    @Test
    fun aChapterAnswerWithoutContentIsNotCached() {
        val book = Book(bookId = 10003, bookName = "超级兵王")
        val chapter = BookChapter(bookId = 10003, chapterId = 1000301, chapterIndex = 0)
        // A code-200 answer with no content must not create a cache entry.
        ChapterContentCallback(book, chapter, false).onNext(BaseBean<ChapterContentDTO>().apply { code = 200 })
        assertFalse(CacheManager.isCached(book, chapter))
    }

    /**
     * Collects EditTexts depth-first in child order, so fields[0] is the start field and fields[1]
     * the end field.
     */
    private fun edits(v: View): List<EditText> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { edits(v.getChildAt(it)) } else listOfNotNull(v as? EditText)

    /** Chooses the range in the reader menu's download dialog and runs the service that it starts. */
    private fun download(a: ReadBookActivity, start: String? = null, end: String? = null) {
        a.findViewById<View>(R.id.tv_menu_download).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val fields = edits(dialog.window!!.decorView)
        // A null argument leaves its field unchanged.
        start?.let { fields[0].setText(it) }
        end?.let { fields[1].setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Robolectric only records started services. The recorded intent is run here with create
        // and startCommand so the download actually happens.
        Robolectric.buildService(CacheBookService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        settle()
    }

    @Test
    fun downloadFetchesTheChosenChaptersIntoTheCache() {
        val a = openReader("10001")
        download(a)
        val book = App.database.bookDao.getBook("10001")!!
        // Empty fields download every catalogue chapter.
        App.database.chapterDao.getChapterList(10001).forEach { assertTrue(CacheManager.isCached(book, it)) }

        // A range of 11 to 13 lies past the four chapters, so the service logs that the book has
        // nothing to fetch.
        download(a, "11", "13")
        assertEquals("逆天神尊 is empty", ReadBookState.logList.last())
    }

    @Test
    fun readAloudSpeaksTheChapterPausesAndStops() {
        val a = openReader("10001")
        a.findViewById<View>(R.id.v_page_next).performClick()
        // contentCache holds the whole chapter. The second page's first line is found in it, and
        // everything from there on is split into lines to give the paragraphs expected to be
        // spoken.
        val content = CurrentBookHolder.contentCache!! // its paragraphs from the second page's first character on
        val rest = content.substring(content.indexOf(page(a).lines().first())).lines()
        // A long press on read aloud starts the TTS service.
        a.findViewById<View>(R.id.tv_menu_read_aloud).performLongClick()
        val service = Robolectric.buildService(TTSReadAloudService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine does not start itself, so a successful init is reported by hand; then
        // speech begins from the current page.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        settle()
        assertEquals(rest, tts.spokenTextList)
        assertTrue(BaseReadAloudService.isRunning && BaseReadAloudService.runForeground)

        // The list is cleared so that nextStartedService returns the pause command and not the
        // first start.
        shadowOf(app).clearStartedServices()
        ReadAloudController.pause(app)
        // Control commands are handed to the same service instance with new start ids, as repeated
        // startService calls would be.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(tts.isStopped)
        assertFalse(BaseReadAloudService.runForeground)

        ReadAloudController.stop(app)
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 3)
        // Stop makes the service stop itself, and only destroy() clears isRunning.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertFalse(BaseReadAloudService.isRunning)
    }

    @Test
    fun mediaButtonOpensTheLastBookReadingAloud() {
        // no reader open: activities left by earlier tests in this JVM are forgotten
        (ActivityTracker::class.java.getDeclaredField("activities").apply { isAccessible = true }.get(ActivityTracker) as MutableList<*>).clear()
        // Its durChapterTime makes this book the last read, which the media button should open.
        App.database.bookDao.insert(Book(bookId = 10003, bookName = "神医", durChapterTime = 5))
        MediaButtonReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)))
        settle()
        val reader = shadowOf(app).nextStartedActivity // the last started comes first
        assertEquals(ReadBookActivity::class.java.name, reader.component!!.className)
        // The reader must be asked to read aloud, and MainActivity must be started before it,
        // beneath it.
        assertTrue(reader.getBooleanExtra("readAloud", false))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun readRecordIsListedAndDeletedAfterConfirming() {
        // 90 * 60000 ms is 90 minutes of reading.
        App.database.readRecordDao.insert(ReadRecord(bookName = "逆天神尊", author = "风云笑", readTime = 90 * 60000L))
        val a = Robolectric.buildActivity(ReadRecordActivity::class.java).setup().get()
        settle()
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        val row = row(list, 0)
        assertEquals("逆天神尊", row.findViewById<TextView>(R.id.tv_book_name).text.toString())
        // The delete tap only asks; the positive button removes the row and the stored record.
        row.findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(App.database.readRecordDao.all.isEmpty())
    }
}
