/*
 * On each user change, reloads the current user from the local database into UserSession, then
 * updates the fragment with the observed value.
 */
package app.ui.mine

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.ui.main.my.MineFragment
import com.brarotix.tuzibook.help.UserSession

/** "我的"页用户信息观察器：从本地数据库刷新当前用户并更新界面。 */
class MineUserObserver(
    private val fragment: MineFragment,
) : Observer<User> {

    override fun onChanged(user: User?) {
        // The session gets the database copy, while the fragment receives the observed user, which
        // may be null.
        UserSession.currentUser = App.database.getUserDao().getUser()
        fragment.updateUserInfo(user)
    }
}
