/*
 * Hosts three tab pages (pick, man, woman) in a ViewPager tied to a DslTabLayout, under a toolbar
 * with VIP and search actions. onCreateOptionsMenu hides the VIP action while the current user's
 * VIP period is running. onFragmentCreated rebuilds the page list, styles the tab layout, sets the
 * pager adapter and then links each tab layout to the pager. Views are looked up through
 * getCachedView, which keeps findViewById results per id until onDestroyView clears them, so a new
 * view hierarchy never gets views from an old one.
 */
package com.brarotix.tuzibook.ui.main.mail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.home.tabs.TabLayoutConfigurator
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.DslTabLayoutConfig
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseFragment
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.ui.main.mail.man.ManFragment
import com.brarotix.tuzibook.ui.main.mail.pick.PickFragment
import com.brarotix.tuzibook.ui.main.mail.woman.WomanFragment
import com.brarotix.tuzibook.ui.search.SearchActivity
import com.brarotix.tuzibook.ui.vip.VipShopActivity
import com.brarotix.tuzibook.ui.widget.TitleBar
import com.brarotix.tuzibook.lib.ATH
import org.jetbrains.anko.internals.AnkoInternals

class MailFragment: VMBaseFragment<MailViewModel>(R.layout.fragment_mail) {

    override fun onCreateOptionsMenu(menu: Menu) {
        SupportMenuInflater(requireContext()).inflate(R.menu.menu_mail, menu)

        val user = UserSession.currentUser
        val currentTimeMillis = System.currentTimeMillis()
        var isVip = false
        // With vipStatus 1, start 1000, end 5000 and now 3000, isVip becomes true. At now equal to
        // 5000 the strict comparison fails, so the VIP item stays visible.
        if (user != null) {
            // 有效期：开始时间早于当前时间，结束时间晚于当前时间
            if (user.vipStatus == 1
                && currentTimeMillis > user.vipStartTime!!
                && currentTimeMillis < user.vipEndTime!!)
            {
                // vip在有效期内，隐藏VIP按钮
                isVip = true
            }
        }
        if (isVip) {
            val item = menu.findItem(R.id.action_vip)
            // The safe call skips hiding if the inflated menu has no such item.
            item?.isVisible = false
        }
    }

    override fun onCompatOptionsItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.action_vip -> {
                // Both actions start their activity with no extras.
                AnkoInternals.internalStartActivity(requireActivity(), VipShopActivity::class.java, arrayOf())
            }
            R.id.action_search -> {
                AnkoInternals.internalStartActivity(requireActivity(), SearchActivity::class.java, arrayOf())
            }
        }
    }

    /**
     * These lists outlive the view, so onFragmentCreated clears them before refilling them.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabLayouts: MutableList<DslTabLayout> = mutableListOf()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = getCachedView(R.id.toolbar) as Toolbar
        setSupportToolbar(toolbar)
        val titleBar = getCachedView(R.id.title_bar) as TitleBar
        // 标题栏取消阴影
        titleBar.elevation = 0F
        // A recreated view starts the pages and the tab layouts anew.
        fragments.clear()
        tabLayouts.clear()
        fragments.add(PickFragment())
        fragments.add(ManFragment())
        fragments.add(WomanFragment())

        ATH.applyView(getCachedView(R.id.view_pager_mail) as ViewPager)

        val tabLayout = getCachedView(R.id.tab_layout) as DslTabLayout
        if (!tabLayouts.contains(tabLayout)) {
            tabLayouts.add(tabLayout)
        }
        tabLayout.tabIndicator.v = 30
        tabLayout.tabIndicator.x = 6
        tabLayout.tabIndicator.A = 20
        tabLayout.tabIndicator.r = true
        tabLayout.tabIndicator.q = 18
        // 设置新的标签栏配置，应用自定义配置后刷新样式
        val configAction = TabLayoutConfigurator(tabLayout)
        tabLayout.tabLayoutConfig = DslTabLayoutConfig(tabLayout)
        if (tabLayout.tabLayoutConfig == null) {
            tabLayout.tabLayoutConfig = DslTabLayoutConfig(tabLayout)
        }
        // The configurator runs on the new config before updateStyle, so the style refresh uses
        // the custom settings.
        tabLayout.tabLayoutConfig?.let { configAction.invoke(it) }
        tabLayout
            .dslSelector
            .updateStyle()
        val mViewPager = getCachedView(R.id.view_pager_mail) as ViewPager
        // With three pages and a limit of 3, every page stays within range of any selected page,
        // so none is destroyed while swiping.
        mViewPager.offscreenPageLimit = 3
        (getCachedView(R.id.view_pager_mail) as ViewPager).adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        // The delegate objects are not kept, and only their construction is relied on to link the
        // pager with each tab layout.
        for (dslTabLayout in tabLayouts) {
            ViewPager1Delegate(
                mViewPager, dslTabLayout)
        }
    }

    /**
     * Created lazily on the first lookup and emptied when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops references to the destroyed views, so the next lookups search the new
        // root.
        viewCache?.clear()
    }

    // 按 id 缓存查找到的视图，根视图不存在时返回 null
    fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found is searched again on every
        // call.
        var view = viewCache!![id]
        if (null == view) {
            // Before onCreateView or after onDestroyView there is no root, and null is returned
            // without caching.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
