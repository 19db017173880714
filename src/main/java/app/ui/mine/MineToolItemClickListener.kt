/*
 * Routes a tap in the Mine screen's tool list to an action chosen by the tapped Tools entry's id.
 * Ids 1, 2, 4, 5 and 6 each start an activity through Anko from the fragment's host activity. Id 3
 * shows an appraise dialog, and any other id does nothing. Only id 1 checks for a signed-in user
 * first.
 */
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
import com.brarotix.tuzibook.ui.widget.dialog.AppraiseDialog
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.utils.ext.openAppraisePage
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.jetbrains.anko.internals.AnkoInternals

/** "我的"页工具列表点击分发。 */
class MineToolItemClickListener(
    private val fragment: MineFragment,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds Tools items: another item type throws
        // ClassCastException, and an out-of-range position also throws.
        val tool = adapter.data[position] as Tools
        when (tool.id) {
            1 -> {
                // With no current user, a tap on id 1 is silently ignored and nothing prompts a
                // sign-in.
                if (UserSession.currentUser != null) {
                    AnkoInternals.internalStartActivity(
                        fragment.requireActivity(),
                        BookOrderActivity::class.java,
                        arrayOf()
                    )
                }
            }
            2 -> AnkoInternals.internalStartActivity(
                fragment.requireActivity(),
                ReadRecordActivity::class.java, arrayOf()
            )
            3 -> {
                // Each tap on id 3 builds and shows a new dialog instance.
                val dialog = AppraiseDialog(fragment.requireActivity())
                dialog.appraiseDialog(View.OnClickListener {
                    // openAppraisePage runs before dismiss, so the dialog is still showing while it runs.
                    openAppraisePage(fragment.requireContext())
                    dialog.dismiss()
                })
                dialog.show()
            }
            4 -> AnkoInternals.internalStartActivity(
                fragment.requireActivity(),
                FeedBackActivity::class.java,
                arrayOf()
            )
            // This is the only entry that passes an extra, giving PrivacyActivity type = 1.
            5 -> AnkoInternals.internalStartActivity(
                fragment.requireActivity(),
                PrivacyActivity::class.java, arrayOf("type" to 1)
            )
            6 -> AnkoInternals.internalStartActivity(
                fragment.requireActivity(),
                AboutActivity::class.java,
                arrayOf()
            )
            else -> { /* 不响应 */ }
        }
    }
}
