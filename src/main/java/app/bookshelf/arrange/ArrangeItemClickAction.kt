/*
 * Click handler that asks the adapter's activity to delete the book at the holder's current
 * position.
 */
package app.bookshelf.arrange

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.ui.main.bookshelf.arrange.ArrangeBookAdapter

class ArrangeItemClickAction(
    public val adapter: ArrangeBookAdapter,
    public val book: Book,
    public val holder: BaseViewHolder
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // The position is read at click time, and a null item skips deletion.
        adapter.getItem(holder.layoutPosition)?.let {
            adapter.activity.onDeleteBook(it)
        }
    }
}
