/*
 * Shows the profile screen with login state, VIP status and a list of tool entries. On creation it
 * binds the tools list from MineViewModel, wires click listeners, observes userData and launches a
 * user update. Each onResume reloads the user from the database, so the observer sees fresh data.
 * Results from the login and logout screens arrive in onActivityResult and redraw the header
 * through updateUserInfo.
 */
package com.brarotix.tuzibook.ui.main.my

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.image.ImageLoader
import com.brarotix.tuzibook.utils.DateUtils
import app.ui.mine.MineToolItemClickListener
import app.ui.mine.MineUserObserver
import app.ui.mine.UserUpdateCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.ui.widget.image.CircleImageView
import com.brarotix.tuzibook.ui.widget.image.CoverImageView
import com.brarotix.tuzibook.utils.applyEdgeToEdge
import com.brarotix.tuzibook.utils.getCompatColor
import com.brarotix.tuzibook.utils.getStatusBarHeight
import unnamed.MineClickListener

class MineFragment : VMBaseFragment<MineViewModel>(R.layout.fragment_mine) {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel: MineViewModel by viewModels()
    /**
     * Request codes matched in onActivityResult; a login result carries a User back, while a
     * logout result only switches to the logged-out layout.
     */
    val loginRequestCode = 0x1b1
    val logoutRequestCode = 0x1b2

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        ATH.applyView(requireView().findViewById<RecyclerView>(R.id.rlv_tools))
        requireView().findViewById<ConstraintLayout>(R.id.cl_bg).applyEdgeToEdge(requireContext().getStatusBarHeight())
        requireView().findViewById<RecyclerView>(R.id.rlv_tools).layoutManager = LinearLayoutManager(activity)
        // Must be assigned before setList and the item listener below use the lateinit field.
        toolsAdapter = ToolsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rlv_tools).adapter = toolsAdapter
        toolsAdapter.setList(viewModel.tools)
        // One listener class serves four views, which are told apart by the index 0 to 3 passed
        // along with the fragment.
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener(MineClickListener(0, this))
        requireView().findViewById<ConstraintLayout>(R.id.cl_vip).setOnClickListener(MineClickListener(1, this))
        requireView().findViewById<TextView>(R.id.tv_buy_vip).setOnClickListener(MineClickListener(2, this))
        requireView().findViewById<LottieAnimationView>(R.id.iv_setting).setOnClickListener(MineClickListener(3, this))
        toolsAdapter.setOnItemClickListener(MineToolItemClickListener(this))
        // Observers registered with this fragment as owner are dropped first; the new one is bound
        // to the view lifecycle, so it stops when the view is destroyed.
        viewModel.userData.removeObservers(this)
        viewModel.userData.observe(viewLifecycleOwner, MineUserObserver(this))
        viewModel.launch { UserUpdateCoroutine(viewModel).run() }

    }



    /**
     * Acts only on RESULT_OK; other result codes and unknown request codes leave the screen
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                loginRequestCode -> {
                    // Login returns the user in the "user" extra. It is saved to the database
                    // before the header is drawn, so the refreshUser call in the following
                    // onResume reads the same user.
                    val user = data?.getSerializableExtra("user") as User
                    App.database.userDao.saveUser(user)
                    updateUserInfo(user)
                }
                logoutRequestCode -> {
                    // Logout passes null, which shows the login button and welcome text and hides
                    // the name, avatar and ID.
                    updateUserInfo(null)
                }
            }
        }

    }

    /**
     * Reloading on every resume makes userData reflect changes made on other screens while this
     * one was hidden.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUser()
    }

    /**
     * Null means logged out. A user shows the name, avatar and an "ID:" line and hides the login
     * button and welcome text; null reverses those visibilities.
     */
    fun updateUserInfo(user: User?) {
        if (user != null) {
            requireView().findViewById<TextView>(R.id.tv_button).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_welcome).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            requireView().findViewById<CircleImageView>(R.id.iv_head).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_name).text = user.nickName
            requireView().findViewById<TextView>(R.id.tv_des).text = "ID:${user.userId}"
            // The avatar falls back to the shared default drawable both while loading and when
            // loading fails.
            ImageLoader.load(requireContext(), user.headImageUrl)
                .placeholder(CoverImageView.defaultDrawable)
                .error(CoverImageView.defaultDrawable)
                .into(requireView().findViewById<CircleImageView>(R.id.iv_head))
        } else {
            requireView().findViewById<TextView>(R.id.tv_button).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_welcome).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.iv_head).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        }
        val curTime = System.currentTimeMillis()
        // VIP only while the status is 1 and now lies between start and end time
        val isVip =
            user != null && user.vipStatus == 1 &&
                (curTime > user.vipStartTime!! && curTime < user.vipEndTime!!)
        // Both bounds are strict: with start 1000 and end 5000, a current time of 3000 counts as
        // VIP, while 1000 or 5000 does not.
        if (isVip) {
            requireView().findViewById<ImageView>(R.id.iv_vip).imageTintList =
                ColorStateList.valueOf(getCompatColor(R.color.vip_on))
            requireView().findViewById<TextView>(R.id.tv_buy_vip).text = getString(R.string.renew_vip)
            requireView().findViewById<TextView>(R.id.tv_vip_end).text = DateUtils.formatDate(user?.vipEndTime!!, "yyyy-MM-dd")
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip).imageTintList =
                ColorStateList.valueOf(getCompatColor(R.color.vip_off))
            requireView().findViewById<TextView>(R.id.tv_buy_vip).text = getString(R.string.buy_vip)
            // Only the VIP branch writes an end date; clearing it here keeps a lapsed or
            // logged-out state from showing an old date.
            requireView().findViewById<TextView>(R.id.tv_vip_end).text = ""
        }
    }

    /**
     * Set in onFragmentCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var toolsAdapter: ToolsAdapter

}
