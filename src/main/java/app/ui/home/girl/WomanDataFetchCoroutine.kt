/*
 * Loads the type-2 home data from the repository into homeData, setting load state 2 before the
 * call and 3 after it.
 */
package app.ui.home.girl

import com.brarotix.tuzibook.ui.main.mail.woman.WomanViewModel

/** 拉取"女生"首页数据的协程体：更新加载状态并写入首页数据。 */
class WomanDataFetchCoroutine(
    private val model: WomanViewModel,
) {

    suspend fun run() {
        val m = model
        m.loadState.setValue(2)
        val ld = m.homeData
        val repo = m.repository.value
        val result = repo.getHomeBook(2)
        ld.setValue(result)
        // Reached only if getHomeBook returns; if it throws, this is skipped and the state stays
        // at 2.
        m.loadState.setValue(3)
    }
}
