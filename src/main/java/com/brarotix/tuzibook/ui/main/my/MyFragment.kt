/*
 * Builds the "my" screen. On creation it installs the toolbar and wires three text entries. Two of
 * them open activities through the nested MenuClickListener, chosen by a numeric type. The third
 * shows an AppraiseDialog whose confirm callback tries to open this app's Play Store page. The
 * fragment's view must exist when onFragmentCreated runs, since every lookup goes through
 * requireView().
 */
package com.brarotix.tuzibook.ui.main.my

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import android.widget.Toast
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseFragment
import com.brarotix.tuzibook.ui.feedback.FeedBackActivity
import com.brarotix.tuzibook.ui.setting.SettingActivity
import com.brarotix.tuzibook.ui.widget.dialog.AppraiseDialog
import org.jetbrains.anko.internals.AnkoInternals

class MyFragment : BaseFragment(R.layout.fragment_my) {



    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {


        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setSupportToolbar(toolbar)
        // Type 0 opens feedback and type 1 opens settings; the listener keeps this fragment so it
        // can reach its activity at click time.
        requireView().findViewById<TextView>(R.id.tv_options).setOnClickListener(MenuClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_setting).setOnClickListener(MenuClickListener(1, this))
        requireView().findViewById<TextView>(R.id.tv_appraise).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val activity = this@MyFragment.requireActivity()
                val dialog = AppraiseDialog(activity)
                // The listener passed here runs the market launch and then dismisses the same
                // dialog instance captured above.
                dialog.appraiseDialog(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val fragment = this@MyFragment
                        val context = App.instance
                        val packageName = App.instance.getPackageName()

                            // Open the app's page in the Play Store
                            val uri = Uri.parse("market://details?id=$packageName")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Restricting the intent to the Play Store package means a device
                            // without it throws ActivityNotFoundException rather than offering
                            // another market.
                            intent.setPackage("com.android.vending")

                            try {
                                fragment.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // The same package-restricted intent is resolved again; the launch
                                // is retried only if some activity matches, otherwise a short
                                // toast asks the user to install an app market.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    fragment.startActivity(intent)
                                } else {
                                    Toast.makeText(context, R.string.please_install_app_market, Toast.LENGTH_SHORT).show()
                                }
                                e.printStackTrace()
                            }



                        dialog.dismiss()
                    }


                })
                dialog.show()
            }
        })


    }






    class MenuClickListener(private val type:Int, private val fragment:MyFragment):View.OnClickListener{
        override fun onClick(view: View?) {
            // Only types 0 and 1 are handled; any other value throws when the entry is clicked,
            // not when the listener is built. Both branches start the target activity with an
            // empty extras array.
            when(type){
                0->{ //意见反馈
                    val gs = arrayOf<Pair<String, Any?>>()
                    AnkoInternals.internalStartActivity(fragment.requireActivity(), FeedBackActivity::class.java, gs)
                }
                1->{ //设置
                    val gs = arrayOf<Pair<String, Any?>>()
                    AnkoInternals.internalStartActivity(fragment.requireActivity(), SettingActivity::class.java, gs)
                }
                else->throw NullPointerException()
            }

        }

    }




}
