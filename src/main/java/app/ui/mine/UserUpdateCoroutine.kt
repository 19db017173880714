/*
 * Refreshes the signed-in user: it queries the server with the session's user id and token, saves
 * the returned user to the local database, then calls refreshUser on the view model.
 */
package app.ui.mine

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.model.UserQueryReq
import com.brarotix.tuzibook.ui.main.my.MineViewModel
import com.brarotix.tuzibook.help.UserSession

/** 从服务端刷新当前用户信息并保存到本地数据库的协程体。 */
class UserUpdateCoroutine(
    private val model: MineViewModel,
) {

    suspend fun run() {
        val user = UserSession.currentUser
        // Without a current user, nothing is queried, saved or refreshed.
        if (user == null) {
            return
        }
        val request = UserQueryReq(user.userId, user.idToken)
        val repo = model.repository.value
        val response = repo.queryUser(request)
        App.database.getUserDao()
            .saveUser(response.user)
        // Reached only when queryUser and saveUser both return without throwing.
        model.refreshUser()
    }
}
