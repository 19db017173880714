/*
 * Forwards a chapter row click to the adapter callback, looking the chapter up from the holder's
 * layout position at click time; a position with no item is ignored.
 */
package app.chapter.listener

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.ui.chapter.ChapterListAdapter

class ChapterItemClickListener(
    private val adapter: ChapterListAdapter,
    chapter: BookChapter,
    private val holder: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.getItem(holder.layoutPosition)?.let {
            adapter.callback.onChapterClick(it)
            // 功能回调
        }
    }
}
