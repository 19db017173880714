package app.ui.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brarotix.tuzibook.data.model.Tools
import com.brarotix.tuzibook.ui.about.AboutActivity
import com.brarotix.tuzibook.ui.feedback.FeedBackActivity
import com.brarotix.tuzibook.ui.main.my.MineFragment
import com.brarotix.tuzibook.ui.order.BookOrderActivity
import com.brarotix.tuzibook.ui.record.ReadRecordActivity
import com.brarotix.tuzibook.ui.rule.PrivacyActivity
import app.main.dialog.AppraiseDialog
import app.user.UserSession

/** "我的"页工具列表点击分发。 */
class MineToolItemClickListener(
    private val fragment: MineFragment,
) : c.a.a.a.a.m.c_2 {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Unchecked cast: every adapter item must be a Tools, or this throws ClassCastException.
        val tool = adapter.data[position] as Tools
        when (tool.id) {
            1 -> {
                // Orders need a signed-in user; with none, the tap does nothing.
                if (UserSession.currentUser != null) {
                    n.c.a.b.a.b(
                        fragment.requireActivity(),
                        BookOrderActivity::class.java,
                        arrayOf()
                    )
                }
            }
            2 -> n.c.a.b.a.b(
                fragment.requireActivity(),
                ReadRecordActivity::class.java, arrayOf()
            )
            3 -> {
                val dialog = AppraiseDialog(fragment.requireActivity())
                dialog.appraiseDialog(View.OnClickListener {
                    // x0 runs before dismiss, so the dialog is still showing while it runs.
                    c.h.b.c.v.i_2.x0(fragment.requireContext())
                    dialog.dismiss()
                })
                dialog.show()
            }
            4 -> n.c.a.b.a.b(
                fragment.requireActivity(),
                FeedBackActivity::class.java,
                arrayOf()
            )
            // Only this entry passes an extra to the started page: type = 1.
            5 -> n.c.a.b.a.b(
                fragment.requireActivity(),
                PrivacyActivity::class.java, arrayOf("type" to 1)
            )
            6 -> n.c.a.b.a.b(
                fragment.requireActivity(),
                AboutActivity::class.java,
                arrayOf()
            )
            else -> { /* 不响应 */ }
        }
    }
}
