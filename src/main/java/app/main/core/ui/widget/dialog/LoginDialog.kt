/*
 * A plain Dialog whose layout is set in init, so every instance shows dialog_login with no further
 * setup.
 */
package app.main.core.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import com.brarotix.tuzibook.R

/** 登录中的等待框 */
class LoginDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_login)
    }
}
