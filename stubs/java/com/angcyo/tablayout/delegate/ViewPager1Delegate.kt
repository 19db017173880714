// Stand-in for DslTabLayout's ViewPager1Delegate (com.angcyo.tablayout): keeps a ViewPager and a DslTabLayout in step
// (a tab tap turns the pager, a page swipe selects the tab).
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

class ViewPager1Delegate(viewPager: ViewPager, tabLayout: DslTabLayout) {
    init {
        tabLayout.selectListeners.add { viewPager.currentItem = it }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = tabLayout.setCurrentItem(position)
        })
        tabLayout.setCurrentItem(viewPager.currentItem)
    }
}
