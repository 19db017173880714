/*
 * Saves the displayed book through the activity, then posts 0 on the upBookToc event bus channel;
 * nothing happens when no book is loaded.
 */
package app.bookinfo.listener

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.ui.info.BookInfoActivity

class BookInfoSaveClickHandler(
    private val activity: BookInfoActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.bookLiveData.value?.let { book ->
            if (!activity.viewModel.inDatabase) {
                activity.addBook(book)
            } else {
                activity.viewModel.saveBook {
                    activity.addBook(book)
                }
            }
            LiveEventBus.get<Long>("upBookToc").post(0L)
        }
    }
}
