/*
 * Each emitted User ends the login screen: the dialog closes, the result is set and the activity
 * finishes, in that order.
 */
package app.main.core.ui.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.ui.login.LoginActivity

/** 登录成功：把用户交回打开登录页的界面（"user"）并关闭登录页 */
class UserObserver(private val activity: LoginActivity) : Observer<User> {
    override fun onChanged(user: User) {
        // Dismissed before finish() so the waiting dialog does not outlive its activity's window.
        activity.loginDialog.dismiss()
        // The result has to be set before finish() for the opening screen to receive it.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("user", user))
        activity.finish()
    }
}
