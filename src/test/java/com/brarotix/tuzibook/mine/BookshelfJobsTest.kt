/*
 * Tests the bookshelf in three places: the bookshelf tab of MainActivity, a book removed from its
 * detail page, and deletion on the arrange screen. Before each test, two books with different
 * durChapterTime values are inserted. This gives a known last-read order that the name sort
 * reverses. names() settles first and then reads the bound rows, so every assertion sees the list
 * after its data has loaded.
 */
package com.brarotix.tuzibook.mine

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.main.bookshelf.arrange.ArrangeBookActivity
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.utils.ext.getPrefInt
import com.brarotix.tuzibook.utils.ext.putPrefInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BookshelfJobsTest {

    @Before
    fun books() {
        // The higher durChapterTime puts 甲书 (2) ahead of 乙书 (1) in the default last-read order.
        App.database.bookDao.insert(
            Book(bookId = 10001, bookName = "甲书", durChapterTime = 2),
            Book(bookId = 10002, bookName = "乙书", durChapterTime = 1)
        )
    }

    /**
     * The list only works while every row is on screen: findViewHolderForAdapterPosition returns
     * null for a row that is not laid out. The `!!` then fails. Two books always fit.
     */
    private fun RecyclerView.names(): List<String> {
        settle()
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    @Test
    fun shelfSortsByPrefOpensReaderAndShowsUpdatedCatalogue() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_bookshelf).performClick()
        settle()
        val list = main.findViewById<RecyclerView>(R.id.rlv_book_shelf)
        assertEquals(listOf("甲书", "乙书"), list.names()) // last read first
        (list.parent as View).findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_bookshelf_px_2, 0)
        assertEquals(listOf("乙书", "甲书"), list.names()) // by name
        assertEquals(2, App.instance.getPrefInt("bookshelfSort"))

        // Row 0 is now 乙书. The reader intent carries bookId as the String "10002", not as a Long.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val read = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReadBookActivity::class.java.name, read.component!!.className)
        assertEquals("10002", read.getStringExtra("bookId"))

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // MainActivity updates the shelf's catalogues after 1 s
        settle()
        val book = App.database.bookDao.getBook("10002")!!
        // A positive chapter count shows the catalogue was fetched and written back to the
        // database.
        assertTrue(book.totalChapterNum > 0)
        // Called only to settle and rebind the rows; the returned names are ignored.
        list.names()
        assertEquals(main.getString(R.string.bookshelf_chapter_count, book.totalChapterNum, book.lastUpdateChapterDate),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_last).text.toString())
    }

    @Test
    fun shelfHasItsTitleAndShowsABookRemovedOnItsDetailPageOnReturn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.menu_bookshelf).performClick()
        val list = main.get().findViewById<RecyclerView>(R.id.rlv_book_shelf)
        assertEquals(main.get().getString(R.string.bookshelf), (list.parent as View).findViewById<Toolbar>(R.id.toolbar).title?.toString())
        // Pausing and stopping MainActivity here lets restart().resume() later run its
        // return-to-foreground refresh.
        main.pause().stop()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookInfoActivity::class.java).putExtra("bookId", "10001")
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        settle()
        // 10001 is on the shelf, so tv_shelf removes it.
        detail.findViewById<View>(R.id.tv_shelf).performClick()
        settle()
        // Only after resuming must the shelf drop 甲书.
        main.restart().resume()
        assertEquals(listOf("乙书"), list.names())
    }

    @Test
    fun arrangeDeletesBookOnlyAfterConfirming() {
        // The preference is set before the activity is built, so the arrange screen loads already
        // sorted by name.
        App.instance.putPrefInt("bookshelfSort", 2)
        val activity = Robolectric.buildActivity(ArrangeBookActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("乙书", "甲书"), list.names())
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_delete).performClick()
        // The delete tap only opens a confirmation dialog, so both books are still stored.
        assertEquals(2, App.database.bookDao.allBooks.size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("甲书"), list.names())
        // Only the positive button deletes, and it deletes just the row's book (10002).
        assertEquals(listOf(10001L), App.database.bookDao.allBooks.map { it.bookId })
    }
}
