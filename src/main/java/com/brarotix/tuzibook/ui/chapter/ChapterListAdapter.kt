/*
 * Binds catalogue rows. Each bind asks the Callback for the current chapter index to colour the
 * name, checks cacheFileNames for the chapter's cache file name, and routes taps through
 * ChapterItemClickListener with the adapter, chapter and holder.
 */
package com.brarotix.tuzibook.ui.chapter

import android.view.View
import android.widget.TextView
import app.chapter.listener.ChapterItemClickListener
import app.reader.helper.CacheManager
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import core.misc.app.util.TextConverter

/** Catalogue rows: the chapter name (the current one in the accent colour) and whether its text is cached. */
class ChapterListAdapter(val callback: Callback) :
    BaseQuickAdapter<BookChapter, BaseViewHolder>(R.layout.item_chapter_list) {

    /**
     * Holds names in the form CacheManager.chapterFileName produces; this class only reads the
     * set, so a row reflects a change to it only when that row is next bound.
     */
    val cacheFileNames = hashSetOf<String>()

    interface Callback {
        fun onChapterClick(chapter: BookChapter)
        fun durChapterIndex(): Int
    }

    override fun convert(holder: BaseViewHolder, item: BookChapter) {
        holder.itemView.findViewById<TextView>(R.id.tv_chapter_name).apply {
            text = TextConverter.convert(item.chapterName)
            // The Callback is asked on every bind, so a new current index shows only on rows bound
            // after it changes.
            setTextColor(context.getColor(if (callback.durChapterIndex() == item.chapterIndex) R.color.colorAccent else android.R.color.black))
        }
        holder.itemView.findViewById<View>(R.id.tv_chapter_cached).visibility =
            if (cacheFileNames.contains(CacheManager.chapterFileName(item))) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener(ChapterItemClickListener(this, item, holder))
    }
}
