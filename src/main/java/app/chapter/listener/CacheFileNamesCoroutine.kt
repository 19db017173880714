/*
 * Adds the names of files in a remote book's cache folder to the chapter adapter's cacheFileNames,
 * creating the folder first if it is absent, then rebinds every adapter item with a payload on the
 * main thread. Local books add no names but still trigger the rebind.
 */
package app.chapter.listener

import app.reader.helper.CacheManager
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.ui.chapter.ChapterListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CacheFileNamesCoroutine(
    private val fragment: ChapterListFragment,
    private val book: Book,
) {
    suspend operator fun invoke() {
        fragment.adapter.cacheFileNames.apply {
            addAll(
                if (!book.isLocalBook) {
                    // <cache root>/book_cache/<folder name>, empty parts skipped
                    val path = StringBuilder(CacheManager.cacheRoot.absolutePath)
                    for (subDir in arrayOf("book_cache", book.folderName)) {
                        if (subDir.isNotEmpty()) {
                            path.append(File.separator)
                            path.append(subDir)
                        }
                    }
                    val folder = File(path.toString())
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    // list() yields null for a non-directory or an I/O error, and that becomes an
                    // empty list.
                    folder.list()?.asList() ?: emptyList()
                } else {
                    emptyList()
                }
            )
            // Switches to Main because InitBookCoroutine launches this on Dispatchers.IO.
            withContext(Dispatchers.Main) {
                fragment.adapter.notifyItemRangeChanged(
                    0, fragment.adapter.itemCount, true
                )
            }
        }
    }
}
