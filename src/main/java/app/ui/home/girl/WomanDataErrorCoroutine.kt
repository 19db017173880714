/*
 * Sets the model's load state to 4 whatever the exception is; the error is neither inspected nor
 * rethrown.
 */
package app.ui.home.girl

import com.brarotix.tuzibook.ui.main.mail.woman.WomanViewModel

/** 拉取"女生"首页数据失败时的兜底协程：把加载状态置为失败。 */
class WomanDataErrorCoroutine(
    private val model: WomanViewModel,
) {

    @Suppress("unused")
    suspend fun run(error: Exception) {
        model.loadState.setValue(4)
    }
}
