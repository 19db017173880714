/*
 * Runs the bookshelf tab: every stored book is read from the book table, sorted with
 * BookSortComparator by the saved bookshelfSort preference, and shown in a list whose rows open
 * the reader. The list is rebuilt on creation, on each resume, on the "upBookToc" and
 * "UPDATE_BOOK" events, and when a sort menu item is picked. The menu and the preference share one
 * index, the position in sortIds.
 */
package com.brarotix.tuzibook.ui.main.bookshelf

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseFragment
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.main.bookshelf.arrange.ArrangeBookActivity
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.ui.widget.image.CoverImageView
import com.brarotix.tuzibook.utils.ext.getPrefInt
import com.brarotix.tuzibook.utils.ext.observeEvent
import com.brarotix.tuzibook.utils.ext.putPrefInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import core.misc.app.util.TextConverter
import org.jetbrains.anko.startActivity
import unnamed.BookSortComparator

/** 书架：按 bookshelfSort 排序的书架书籍，点击打开阅读 */
class BookshelfFragment : BaseFragment(R.layout.fragment_bookshelf) {

    private val adapter = BookshelfAdapter()
    /**
     * Sort menu items in preference order: positions 0, 1 and 2 are the values stored under
     * bookshelfSort.
     */
    private val sortIds = intArrayOf(R.id.menu_bookshelf_px_0, R.id.menu_bookshelf_px_1, R.id.menu_bookshelf_px_2)

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setSupportToolbar(view.findViewById<Toolbar>(R.id.toolbar))
        val recyclerView = view.findViewById<RecyclerView>(R.id.rlv_book_shelf)
        ATH.applyView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The adapter shows this view whenever the shelf holds no books.
        adapter.setEmptyView(R.layout.layout_empty)
        observeEvent<Long>("upBookToc") { upBooks() }
        observeEvent<Long>("UPDATE_BOOK") { upBooks() }
        upBooks()
    }

    /** Back on the shelf (from the detail page or the reader) it shows the stored books again. */
    override fun onResume() {
        super.onResume()
        upBooks()
    }

    /** 排序方式 1 按更新时间，2 按书名，其它按阅读时间（同 BookListObserver） */
    fun upBooks() {
        val sort = requireContext().getPrefInt("bookshelfSort")
        // The stored index maps to the comparator's argument: 1 gives 1, 2 gives 0, and 0 or any
        // other value gives 2. For example, choosing the third sort item stores 2 and sorts with
        // BookSortComparator(0).
        adapter.setList(App.database.bookDao.allBooks.sortedWith(BookSortComparator(if (sort == 1) 1 else if (sort == 2) 0 else 2)))
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        SupportMenuInflater(requireContext()).inflate(R.menu.main_bookshelf, menu)
        // coerceIn keeps an out-of-range stored value from indexing past sortIds, e.g. 5 checks
        // the third item and -1 checks the first.
        menu.findItem(sortIds[requireContext().getPrefInt("bookshelfSort").coerceIn(0, 2)]).isChecked = true
    }

    override fun onCompatOptionsItemSelected(item: MenuItem) {
        if (item.itemId == R.id.menu_arrange_bookshelf) {
            startActivity<ArrangeBookActivity>()
        } else if (item.itemId in sortIds) {
            item.isChecked = true
            // The item's position in sortIds is what gets saved, so onCreateOptionsMenu checks the
            // same item next time.
            requireContext().putPrefInt("bookshelfSort", sortIds.indexOf(item.itemId))
            upBooks()
        }
    }

    inner class BookshelfAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_bookshelf) {
        override fun convert(holder: BaseViewHolder, item: Book) {
            holder.itemView.findViewById<CoverImageView>(R.id.iv_cover).load(item.coverImageUrl, item.bookName, item.authorPenname)
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = TextConverter.convert(item.bookName)
            holder.itemView.findViewById<TextView>(R.id.tv_author).text = TextConverter.convert(item.authorPenname)
            holder.itemView.findViewById<TextView>(R.id.tv_read).text = TextConverter.convert(item.durChapterTitle)
            holder.itemView.findViewById<TextView>(R.id.tv_last).text =
                getString(R.string.bookshelf_chapter_count, item.totalChapterNum, item.lastUpdateChapterDate ?: "")
            // The id is passed as a string; ReadBookActivity reads the extra with toString and
            // looks the book up in the same table.
            holder.itemView.setOnClickListener { startActivity<ReadBookActivity>("bookId" to item.bookId.toString()) }
        }
    }
}
