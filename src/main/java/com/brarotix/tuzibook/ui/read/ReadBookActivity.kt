/*
 * Runs the reading screen on top of the shared CurrentBookHolder. initView registers the activity
 * as the holder's page handler, wires the three tap zones and the menu callbacks, and opens the
 * book through ReadBookViewModel.openBook. The holder keeps the chapter text, title, page cache
 * and position. updateContent turns these into a visible page, cutting the text into pages only
 * while pagesCache is empty and storing the result back in the holder. The menu actions open the
 * catalogue fragment, the style dialog, a download-range dialog and read-aloud.
 */
package com.brarotix.tuzibook.ui.read

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.reader.content.CurrentBookHolder
import app.reader.content.ReadAloudController
import app.reader.content.ReadTimeUpdateCoroutine
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.help.ReadBookConfig
import com.brarotix.tuzibook.lib.dialogs.alert
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.service.CacheBookService
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment
import com.brarotix.tuzibook.ui.read.config.ReadStyleDialog
import com.brarotix.tuzibook.utils.ext.observeEvent
import com.brarotix.tuzibook.utils.getViewModel
import core.misc.app.util.TextConverter

/**
 * The reader. Opened with the extra "bookId" (a stored book), else the last read book; "readAloud" starts reading aloud.
 * The page is split in three: left turns back, right turns on, the middle opens the menu.
 */
class ReadBookActivity : VMBaseActivity<ReadBookViewModel>(R.layout.activity_book_read),
    CurrentBookHolder.PageHandler, ReadMenu.CallBack {

    override val viewModel: ReadBookViewModel
        get() = getViewModel(ReadBookViewModel::class.java)

    /**
     * Set from the "readAloud" extra and cleared the first time a page is shown, so read-aloud
     * starts once, after text is on screen.
     */
    private var readAloudPending = false
    private val readMenu get() = findViewById<ReadMenu>(R.id.read_menu)
    private val tvContent get() = findViewById<TextView>(R.id.tv_page_content)

    override fun initView(savedInstanceState: Bundle?) {
        readAloudPending = intent.getBooleanExtra("readAloud", false)
        CurrentBookHolder.readPageHandler = this
        // the menu starts hidden (also when night mode recreates the reader), so pages turn
        CurrentBookHolder.canTurnPage = true
        readMenu.callback = this
        findViewById<View>(R.id.v_page_prev).setOnClickListener { turnPage(false) }
        findViewById<View>(R.id.v_page_next).setOnClickListener { turnPage(true) }
        // The middle zone calls setPageTurnEnabled(false), and turnPage ignores taps while
        // canTurnPage is false; onBackPressed turns paging back on.
        findViewById<View>(R.id.v_page_menu).setOnClickListener { CurrentBookHolder.setPageTurnEnabled(false) }
        CurrentBookHolder.bookTitle.observe(this) { readMenu.setTitle(TextConverter.convert(it)) }
        observeEvent<Boolean>("upConfig") {
            // Dropping the page cache forces paginate to re-cut the chapter for the new text size.
            CurrentBookHolder.pagesCache = null
            updateContent()
        }
        // get().toString() accepts the id whether it was put as a string or a number. With no
        // extra, the last read book is opened, and if neither lookup finds a book, nothing is
        // opened.
        val bookId = intent.extras?.get("bookId")?.toString()
        val book = if (bookId != null) App.database.bookDao.getBook(bookId) else App.database.bookDao.lastReadBook()
        book?.let { ReadBookViewModel.openBook(viewModel, it) }
    }

    private fun turnPage(forward: Boolean) {
        if (!CurrentBookHolder.canTurnPage) return
        // A false return from the holder shows the no-next or no-previous toast, depending on
        // direction.
        if (!CurrentBookHolder.turnPage(forward)) {
            Toast.makeText(this, if (forward) R.string.reader_no_next_page else R.string.reader_no_prev_page, Toast.LENGTH_SHORT).show()
        }
    }

    override fun updateContent() {
        val holder = CurrentBookHolder
        findViewById<View>(R.id.read_root).setBackgroundColor(ReadBookConfig.bgColor)
        tvContent.setTextColor(ReadBookConfig.textColor)
        tvContent.textSize = ReadBookConfig.textSize.toFloat()
        findViewById<TextView>(R.id.tv_chapter_title).text = holder.titleCache
        val content = holder.contentCache
        // With no text yet, the holder's message or the loading string fills the page, and the
        // page counter is cleared.
        if (content == null) {
            tvContent.text = holder.message ?: getString(R.string.reader_loading)
            findViewById<TextView>(R.id.tv_page_info).text = null
            return
        }
        if (holder.pagesCache == null && !tvContent.isLaidOut) {
            // pages are cut to the text view's laid-out size, so before its layout the page waits for it
            tvContent.post { updateContent() }
            return
        }
        val pages = holder.pagesCache ?: paginate(content).also { holder.pagesCache = it }
        // Clamps a stale position after re-cutting, e.g. chapterPos 8 with only 6 pages becomes 5
        // and shows 6/6.
        holder.chapterPos = holder.chapterPos.coerceIn(0, pages.size - 1)
        tvContent.text = pages[holder.chapterPos]
        findViewById<TextView>(R.id.tv_page_info).text = "${holder.chapterPos + 1}/${pages.size}"
        readMenu.upProgress(holder.chapterPos, pages.size)
        if (readAloudPending) {
            readAloudPending = false
            ReadAloudController.play(this)
        }
    }

    /** Splits the text into pages that fill the text view at the current text size. */
    private fun paginate(content: String): List<String> {
        val metrics = resources.displayMetrics
        // Each character is taken as one text-size square, e.g. 18sp at scaledDensity 2 is 36px,
        // so a 720px-wide area holds 20 characters per line.
        val size = ReadBookConfig.textSize * metrics.scaledDensity
        val width = tvContent.width - tvContent.paddingLeft - tvContent.paddingRight
        val height = tvContent.height - tvContent.paddingTop - tvContent.paddingBottom
        val perLine = maxOf(1, (width / size).toInt())
        // A 1200px-high area with a 50px line height gives 24 lines per page; both counts are at
        // least 1, so chunked never gets zero.
        val linesPerPage = maxOf(1, height / tvContent.lineHeight)
        // Each source line is cut into perLine pieces, e.g. a 50-character paragraph becomes lines
        // of 20, 20 and 10. An empty line gives no chunks, so ifEmpty keeps it as one blank line.
        val lines = content.lines().flatMap { line -> line.chunked(perLine).ifEmpty { listOf("") } }
        // The final ifEmpty keeps at least one page, which the coerceIn in updateContent needs, as
        // coerceIn(0, -1) would throw.
        return lines.chunked(linesPerPage).map { it.joinToString("\n") }.ifEmpty { listOf("") }
    }

    override fun showMenu(show: Boolean) {
        readMenu.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun openSettings() {
        ReadStyleDialog().show(supportFragmentManager, "readStyle")
    }

    fun openChapter(index: Int) {
        // Pops the catalogue fragment that onCatalog pushed, then seeks to the start of the
        // chapter.
        supportFragmentManager.popBackStack()
        viewModel.seekToChapter(index, 0)
    }

    override fun onCatalog() {
        val book = CurrentBookHolder.currentBook ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_chapter_list, ChapterListFragment().apply { arguments = Bundle().apply { putString("bookId", book.bookId.toString()) } })
            .addToBackStack(null)
            .commit()
    }

    override fun onBookmark() {
        CurrentBookHolder.reset()
        Toast.makeText(this, R.string.reader_bookmark_saved, Toast.LENGTH_SHORT).show()
    }

    /** Asks for a chapter range (1-based) and hands it to CacheBookService. */
    override fun onDownload() {
        val book = CurrentBookHolder.currentBook ?: return
        // The start field shows the current chapter 1-based and the end field shows the chapter
        // count. Both are turned back into 0-based indexes, so an unreadable start becomes 0 and
        // an unreadable end becomes -1.
        val start = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER; setText((CurrentBookHolder.chapterIndex + 1).toString()) }
        val end = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER; setText(CurrentBookHolder.chapterCount.toString()) }
        val dialog = alert(R.string.reader_download_range) {
            it.setPositiveButton(android.R.string.ok) {
                startService(Intent(this, CacheBookService::class.java).setAction("start")
                    .putExtra("bookId", book.bookId)
                    .putExtra("start", (start.text.toString().toIntOrNull() ?: 1) - 1)
                    .putExtra("end", (end.text.toString().toIntOrNull() ?: 0) - 1))
            }
            it.setNegativeButton(R.string.reader_cancel)
        }
        dialog.builder.setView(LinearLayout(this).apply { addView(start); addView(end) })
        dialog.show()
    }

    override fun onSettings(arg: Any?) = openSettings()

    override fun onHome() {
        // CLEAR_TOP brings back an existing MainActivity with the activities above it removed, and
        // then this reader finishes.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /** Starts or stops reading the chapter aloud. */
    override fun onLongClick() {
        if (BaseReadAloudService.isRunning) ReadAloudController.stop(this) else ReadAloudController.play(this)
    }

    override fun onResume() {
        super.onResume()
        // Stamped on every resume, ahead of the pause that creates ReadTimeUpdateCoroutine when a
        // book is open.
        CurrentBookHolder.readStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        if (CurrentBookHolder.currentBook != null) ReadTimeUpdateCoroutine()
    }

    override fun onBackPressed() {
        // With the menu open and no catalogue on the back stack, back re-enables paging instead of
        // leaving; otherwise the normal back pops the catalogue or closes the reader.
        if (readMenu.visibility == View.VISIBLE && supportFragmentManager.backStackEntryCount == 0) {
            CurrentBookHolder.setPageTurnEnabled(true)
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the handler only if it is still this instance, so a reader that has since
        // registered itself stays attached.
        if (CurrentBookHolder.readPageHandler === this) CurrentBookHolder.readPageHandler = null
    }
}
