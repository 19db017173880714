/*
 * Hosts the main screen: a ViewPager of three fragment pages (mail at 0, bookshelf at 1, mine at
 * 2) kept in step with a bottom navigation bar. A nav tap moves the pager without animation, and
 * onPageSelected then records currentPage and checks the matching menu item. initData themes the
 * bar and observes the view model's update and appraise live data, which onPostCreate feeds.
 * onPostCreate also counts launches and, a second later, hands every bookshelf book to upToc. The
 * back key returns to page 0 before a double press can leave.
 */
package com.brarotix.tuzibook.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.lib.ATH
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.ui.main.bookshelf.BookshelfFragment
import com.brarotix.tuzibook.ui.main.mail.MailFragment
import com.brarotix.tuzibook.ui.main.my.MineFragment
import com.brarotix.tuzibook.utils.ext.*
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.ui.widget.dialog.AppraiseDialog
import common.module.app.selector.TintListBuilder
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.utils.getViewModel
import app.book.repository.getAllBookshelf
import java.util.HashMap

class MainActivity : VMBaseActivity<MainViewModel>(R.layout.activity_main),
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener,
        ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Page the back key returns to before it may exit; onKeyUp compares currentPage with it.
         */
        const val DEFAULT = 0 // 默认为0
    }


    private var lastBackPressTime = 0L
    private var currentPage = 0
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Receives the scroll callbacks forwarded from onPageScrolled and onPageScrollStateChanged; a
     * plain SimpleOnPageChangeListener takes no action on them.
     */
    private val pageChangeListener = ViewPager.SimpleOnPageChangeListener()

    // 按页面位置保存fragment
    private val fragmentMap = HashMap<Int, Fragment>()

    /**
     * Time of the last recorded bookshelf reselection, for the 300 ms double-tap check below.
     */
    private var lastClickTime: Long = 0L
    override fun onNavigationItemReselected(item: MenuItem) {
        if(item.itemId == R.id.menu_bookshelf){
            // A reselect more than 300 ms after the recorded one only records its time. Example:
            // taps at 1000 and 1200 ms differ by 200, so the second scrolls, but lastClickTime
            // stays 1000, so a third at 1400 only records again.
            if (System.currentTimeMillis() - lastClickTime > 300) {
                lastClickTime = System.currentTimeMillis()
                return
            }
            (fragmentMap[1] as? BookshelfFragment)?.let {
                if (ThemeMode.instantScroll) {
                    it.requireView()
                        .findViewById<RecyclerView>(R.id.rlv_book_shelf)
                        .scrollToPosition(0)
                } else {
                    it.requireView()
                        .findViewById<RecyclerView>(R.id.rlv_book_shelf)
                        .smoothScrollToPosition(0)
                }
            }
        }
    }

    override fun observeRecreateEvent() {
        observeEvent<String>("RECREATE") { recreate() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val viewPager = getCachedView(R.id.view_pager_main) as ViewPager
        ATH.applyView(viewPager)
        val bottomNavigationView = getCachedView(R.id.bottom_navigation_view) as BottomNavigationView

        // 视觉效果
        val primaryColor = bottomNavigationView.context.getBottomBackground()
        bottomNavigationView.setBackgroundColor(primaryColor)
        // Weighted luminance 0.299R + 0.587G + 0.114B over 255; the color counts as light when
        // luminance is above 0.6. Example: white gives 1, so 0 < 0.4 is light; gray 128,128,128
        // gives about 0.502, so 0.498 is not.
        val isLightPrimary = 1 - (Color.red(primaryColor) * 0.299 + Color.green(primaryColor) * 0.587 +
                Color.blue(primaryColor) * 0.114) / 255 < 0.4
        val textColor = bottomNavigationView.context.getPrimaryTextColor(isLightPrimary)

        // 选中项使用主题强调色
        val context = bottomNavigationView.context
        val themePrefs = context.getSharedPreferences("app_themes", Context.MODE_PRIVATE)
        // Fallback accent kept when the theme's colorAccent cannot be read; the catch below leaves
        // it in place.
        var defaultAccent = Color.parseColor("#263238")
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
        try {
            defaultAccent = typedArray.getColor(0, defaultAccent)
        } catch (e: Exception) {
            // 取不到主题属性时使用默认色
        } finally {
            // Recycled in finally so the TypedArray is released even if getColor throws.
            typedArray.recycle()
        }
        // A saved accent_color in the app_themes preferences overrides the theme's accent.
        val accentColor = themePrefs.getInt("accent_color", defaultAccent)

        // 设置菜单选中的效果颜色
        val tintList = TintListBuilder().apply {
            setBaseColor(textColor)
            setSelectedColor(accentColor)
        }.build()
        bottomNavigationView.itemIconTintList = tintList
        bottomNavigationView.itemTextColor = tintList

        viewPager.run {
            // With only three pages, a limit of 3 keeps every page's fragment around while another
            // is shown.
            offscreenPageLimit = 3 // 缓存界面数量
            adapter = FragmentAdapter(supportFragmentManager)
            addOnPageChangeListener(this@MainActivity)
        }
        bottomNavigationView.run {
            elevation = if (ThemeMode.getElevation() < 0) getDefaultElevation().toFloat() else ThemeMode.getElevation().toFloat()
            setOnNavigationItemSelectedListener(this@MainActivity)
            setOnNavigationItemReselectedListener(this@MainActivity)
        }

        // 查询本地用户
        UserSession.currentUser = App.database.userDao.getUser()
        // Fed by onPostCreate; a null response or one without appEdition shows nothing.
        viewModel.updateLiveData.observe(this, { upResp ->
            upResp?.let {
                upResp.appEdition?.let { edition ->
                    val builder = AllenVersionChecker.getInstance().downloadOnly(
                        UIData.create().setTitle(getString(R.string.find_new_version_msg, edition.editionCode))
                            .setContent(edition.upgradeContent)
                            .setDownloadUrl(edition.fileUrl)
                    )
                    // forceUpdate 1 adds a listener that finishes this activity; any other value
                    // adds no listener.
                    if (edition.forceUpdate == 1) {
                        builder.setForceUpdateListener { finish() }
                    }
                    builder.executeMission(this)
                }
            }
        })

        // Shows the appraise dialog each time a value is posted; onPostCreate posts only while the
        // appraiseShow preference is unset.
        viewModel.appraiseLiveData.observe(this, {
            AppraiseDialog(this).run {
                appraiseDialog {
                    openAppraisePage(this@MainActivity)
                    this.dismiss()
                }
                show()
            }
        })
    }


    /**
     * Maps menu_mail, menu_bookshelf and menu_my_config to pages 0, 1 and 2; other ids change
     * nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_my_config -> {
                (getCachedView(R.id.view_pager_main) as ViewPager).setCurrentItem(2, false)
            }
            R.id.menu_bookshelf -> {
                (getCachedView(R.id.view_pager_main) as ViewPager).setCurrentItem(1, false)
            }
            R.id.menu_mail -> {
                (getCachedView(R.id.view_pager_main) as ViewPager).setCurrentItem(0, false)

            }
        }

        // Returning false tells BottomNavigationView not to mark the item itself; onPageSelected
        // checks it once the pager reports the page.
        return false
    }

    override val viewModel: MainViewModel
        get() = getViewModel(MainViewModel::class.java)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event ?: return super.onKeyUp(keyCode, event)
        // Acts only on a tracked, uncancelled back key release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking && !event.isCanceled) {
            // Away from page 0, back first returns there and consumes the key.
            if (currentPage != DEFAULT) {
                (getCachedView(R.id.view_pager_main) as ViewPager).currentItem = 0
                return true
            }
            // lastBackPressTime starts at 0, so the first press always shows the toast. Example:
            // presses at t and t+1500 ms exit; at t and t+2500 ms the second only toasts again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this@MainActivity, R.string.double_click_exit, Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                //退出app
                if (BaseReadAloudService.runForeground) {
                    finish()
                } else {
                    moveTaskToBack(true)
                }
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPageSelected(position: Int) {
        (getCachedView(R.id.view_pager_main) as ViewPager).refreshPager()
        currentPage = position
        // Only pages 0 to 2 check a menu item, the one at the same index as the page.
        if (position == 0 || position == 1 || position == 2) {
            val menu = (getCachedView(R.id.bottom_navigation_view) as BottomNavigationView).menu
            menu.getItem(position).isChecked = true
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The update check result is posted to updateLiveData, which initData observes.
        viewModel.launchUpdate {
            viewModel.updateLiveData.postValue(viewModel.cacheStore.checkAppUpdate())
        }
        App.instance.getPrefInt("installCount", 0).let { count ->
            App.instance.putPrefInt("installCount", count + 1)
        }
        App.instance.getPrefLong("installTime").let { lastTime ->
            if (lastTime == 0L) {// 第一次安装
                App.instance.putPrefLong("installTime", System.currentTimeMillis())
            } else {
                // 距离第一次安装大于1周，并且启动次数大于7次
                if (System.currentTimeMillis() - App.instance.getPrefLong("installTime") > DateUtils.WEEK_IN_MILLIS
                    && App.instance.getPrefInt("installCount", 0) > 7) {
                    // Example: launch 8 on day 8 reads count 8, more than 7, over a week after
                    // installTime, so the prompt is posted; appraiseShow then blocks it on every
                    // later launch.
                    if (App.instance.getPrefBoolean("appraiseShow").not()){
                        viewModel.appraiseLiveData.postValue(true)
                        App.instance.putPrefBoolean("appraiseShow", true) }
                }
            }
        }

        (getCachedView(R.id.view_pager_main) as ViewPager).postDelayed({
            // Runs one second later from the pager's message queue; all bookshelf books are loaded
            // inside viewModel.launch and handed to upToc, which filters them.
            viewModel.launch { viewModel.upToc(viewModel.bookDataSource.getAllBookshelf()) }
        }, 1000)
    }

    /**
     * Looks a view up once and reuses it; a null result is stored too, so the next call finds null
     * and looks it up again.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageChangeListener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page's fragment reaches the
     * resumed state.
     */
    inner class FragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Reuses the fragment recorded for the position, or makes a new one; positions
                // past 2 fall back to the mine page.
                0 -> fragmentMap[0] ?: MailFragment()
                1 -> fragmentMap[1] ?: BookshelfFragment()
                2 -> fragmentMap[2] ?: MineFragment()
                else -> fragmentMap[2] ?: MineFragment()
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super may return a fragment restored by the FragmentManager rather than one from
            // getItem, so the map records the live instance.
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentMap[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            return 3
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the
            // pager rebuilds them.
            return POSITION_NONE
        }
    }

}
