/*
 * A process-wide plain HashMap of page bitmaps, keyed by chapter and then by page, with no locking
 * or size limit.
 */
package imaging.page.cache.bitmap.store.memory.pool.holder

import android.graphics.Bitmap

/** Page images of the open book, by chapter index and page index. */
object BitmapCache {
    val bitmaps = HashMap<Int, HashMap<Int, Bitmap>>()
}
