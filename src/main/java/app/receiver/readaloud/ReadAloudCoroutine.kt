/*
 * Starts read-aloud for the last-read book: the book is fetched on the IO dispatcher, and if one
 * exists the reader is opened with the readAloud extra set, after first opening the main screen
 * when the tracker doesn't list it. A null book does nothing.
 */
package app.receiver.readaloud

import android.content.Context
import android.content.Intent
import app.helper.ActivityTracker
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReadAloudCoroutine {
    suspend fun readAloud(context: Context) {
        // The last-read book is loaded inside withContext(Dispatchers.IO), not on the caller's context.
        val book = withContext(Dispatchers.IO) {
            LastBookCoroutine.lastBook()
        }
        book?.let {
            if (!ActivityTracker.contains(MainActivity::class.java)) {
                val intent = Intent(context, MainActivity::class.java)
                // Starting an activity from a context that is not an Activity needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            val intent = Intent(context, ReadBookActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("readAloud", true)
            context.startActivity(intent)
        }
    }
    object LastBookCoroutine {
        suspend fun lastBook(): Book? {
            return App.database.bookDao.lastReadBook()
        }
    }
}
