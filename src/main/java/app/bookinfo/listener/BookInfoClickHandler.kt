/*
 * Toggles bookshelf membership from the view model's inDatabase flag, running the delete or add
 * step inside the view model's launch block and refreshing the activity's bookshelf state when
 * that step succeeds.
 */
package app.bookinfo.listener

import android.view.View
import com.brarotix.tuzibook.ui.info.BookInfoActivity

// Removes the book from the bookshelf if it is already there, otherwise adds it.
class BookInfoClickHandler(
    private val activity: BookInfoActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The delete and add steps each flip this flag, so the next click takes the other branch.
        if (activity.viewModel.inDatabase) {
            activity.viewModel.launch {
                DeleteBookCoroutine(activity.viewModel).invoke()
            }.onSuccess {
                BookInfoActivity.updateBookshelfState(activity)
            }
        } else {
            activity.viewModel.launch {
                AddToBookshelfCoroutine(activity.viewModel).invoke()
            }.onSuccess {
                BookInfoActivity.updateBookshelfState(activity)
            }
        }
    }
}
