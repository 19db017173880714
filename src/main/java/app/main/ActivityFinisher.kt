/*
 * Wraps a MainActivity as a no-argument function that finishes that activity when called.
 */
package app.main

import com.brarotix.tuzibook.ui.MainActivity

// 接受终止 Activity 动作的挂载参数
class ActivityFinisher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
