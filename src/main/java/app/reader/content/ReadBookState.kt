/*
 * Holds process-wide reader state: a capped log list and the sets of chapters loading per book.
 */
package app.reader.content

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object ReadBookState {
        val logList = arrayListOf<String>()
        fun addLog(value: String?) {
            value ?: return
            synchronized(this) {
                // The check runs before adding, so the list peaks at 1001 entries, dropping the
                // oldest first.
                if (logList.size > 1000) {
                    logList.removeAt(0)
                }
                logList.add(value)
            }
        }

        // 正在加载正文的章节索引，按书籍 ID 分组
        val chapterIndexes = ConcurrentHashMap<Long, CopyOnWriteArraySet<Int>>()
    }
