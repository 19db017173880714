/*
 * Finishes one book's update by removing it from the pending and updating collections, then
 * posting its ID on "UPDATE_BOOK", before deciding whether to take more work from the queue.
 */
package app.main

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brarotix.tuzibook.ui.DirectoryListener
import kotlinx.coroutines.CoroutineScope

// 清理更新队列、并重定向下一本子的更新请求
fun UpdateBookCoroutine(scope: CoroutineScope, listener: DirectoryListener) {
    // 以所在协程作用域作为锁对象
    synchronized(scope) {
        listener.model.pendingBooks.remove(listener.entry.key)
        listener.model.updatingBookIds.remove(listener.book.bookId)
        // Posted after both removals, so observers see the book as no longer queued.
        LiveEventBus.get<Long>("UPDATE_BOOK").post(listener.book.bookId)

        // 待更新的数量多于正在更新的数量时，继续处理队列
        if (listener.model.pendingBooks.size > listener.model.updatingBookIds.size) {
            listener.model.processBookQueue()
        }
    }
}
