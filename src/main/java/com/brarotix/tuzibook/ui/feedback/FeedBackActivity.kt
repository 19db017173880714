/*
 * Lets the user submit feedback text: a click checks that the field is not blank, then sends the
 * trimmed text through the view model's repository in a background call. A true result then shows
 * a success toast and closes the screen.
 */
package com.brarotix.tuzibook.ui.feedback

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.utils.getViewModel
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : VMBaseActivity<FeedBackViewModel>(R.layout.activity_feedback){

    override val viewModel: FeedBackViewModel
        get() = getViewModel(FeedBackViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        button_report.setOnClickListener {
            val feedBackContent = et_feed.text.toString()

            // Whitespace-only input counts as empty, so it is rejected with a toast instead of
            // being sent.
            if(TextUtils.isEmpty(feedBackContent.trim())){
                Toast.makeText(this, getString(R.string.feedback_not_empty), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                getViewModel(FeedBackViewModel::class.java).run {
                    val content = et_feed.text.toString().trim()
                    execute({
                        dataSource.value.submitFeedback(content)
                        // Reached only if submitFeedback returns, so a thrown error never posts
                        // true.
                        submitResult.postValue(true)
                    })
                }
            }
        }

        getViewModel(FeedBackViewModel::class.java).submitResult.observe(this@FeedBackActivity){
            if(it){
                Toast.makeText(this, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
