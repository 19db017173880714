/*
 * Drives the store pages of MainActivity and the rank, channel, daily and completed-list
 * activities under Robolectric against TestApp.backend. It checks the rows these screens list and
 * the intents their clicks start. The row helpers scroll a RecyclerView to a position before
 * reading it, and names() reads one text view from every data row of a BaseQuickAdapter. open()
 * first drains older started intents, so the intent it returns belongs to the click. Tests that
 * take the backend down with setDown(true) count on @After to bring it back up and to reset the
 * language.
 */
package com.brarotix.tuzibook.store

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.TestApp
import com.brarotix.tuzibook.config.ThemeMode
import com.brarotix.tuzibook.launchNextActivity
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.channel.ChannelActivity
import com.brarotix.tuzibook.ui.channel.ChannelInfoActivity
import com.brarotix.tuzibook.ui.daily.DailyActivity
import com.brarotix.tuzibook.ui.end.EndActivity
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.main.mail.MailFragment
import com.brarotix.tuzibook.ui.main.mail.man.ManFragment
import com.brarotix.tuzibook.ui.main.mail.man.ManViewModel
import com.brarotix.tuzibook.ui.rank.RankActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 3-7: the store pages, ranks, channels, daily and completed lists against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {

    @After
    fun up() {
        // This also runs after a failed test, so the backend never stays down for the next test.
        TestApp.backend.setDown(false)
        ThemeMode.setLanguage(1)
    }

    /** The row at [position], scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        // Without the scroll, findViewHolderForAdapterPosition returns null for a row outside the
        // laid-out area, and the !! below throws.
        scrollToPosition(position)
        settle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The texts of view [id] in every data row of a list. */
    private fun RecyclerView.names(id: Int) = (adapter as BaseQuickAdapter<*, *>).data.indices.map { row(it).text(id) }

    /**
     * Each call removes the intent it returns, so repeated calls walk through the started intents
     * in order and give null once none are left.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Clicks [view] and returns the activity intent the click started. */
    private fun open(view: View): Intent {
        // The loop has an empty body because each call itself removes one pending intent. The loop
        // ends when none is left, so the next intent read belongs to the click alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        view.performClick()
        return nextStarted()
    }

    /**
     * Every extra is an Int, which fits rankType and homeType being read with getIntExtra.
     * settle() runs after setup, before the activity is returned.
     */
    private fun start(cls: Class<out android.app.Activity>, vararg extras: Pair<String, Int>) =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).apply {
            extras.forEach { putExtra(it.first, it.second) }
        }).setup().get().also { settle() }

    @Test
    fun pickPageShowsSectionsAndOpensBooksAndRanks() {
        val home = start(MainActivity::class.java).findViewById<RecyclerView>(R.id.rlv_home)
        assertEquals(5, home.adapter!!.itemCount) // banner, hot, click, recommend, completed
        val hot = home.row(1).findViewById<RecyclerView>(R.id.rlv_section)
        // The hot section is row 1, after the banner. Its nested grid lists six names, the last of
        // which is "开通VIP".
        assertEquals(listOf("逆天神尊", "万古剑帝", "超级兵王", "凤倾天下", "总裁的甜妻", "开通VIP"), hot.names(R.id.tv_name))
        // Row 1 of the grid is "万古剑帝". Its intent must carry "10002" under some key; the test
        // checks every extra rather than naming the key.
        val book = open(hot.row(1))
        assertEquals(BookInfoActivity::class.java.name, book.component!!.className)
        assertTrue(book.extras!!.keySet().any { book.extras!!.get(it) == "10002" })
        val rank = open(home.row(0).findViewById(R.id.tv_rank))
        assertEquals(RankActivity::class.java.name, rank.component!!.className)
        // The rank link in the banner row opens RankActivity with rankType 1. The default of 0
        // would show up if the extra were missing.
        assertEquals(1, rank.getIntExtra("rankType", 0))
    }

    @Test
    fun pickPageShowsTheErrorViewAndRetriesOnATap() {
        // With the backend down from the start, the first load fails and row 0 holds an error
        // layout. Its first child is taken as the view that retries on a tap.
        TestApp.backend.setDown(true)
        val home = start(MainActivity::class.java).findViewById<RecyclerView>(R.id.rlv_home)
        val error = (home.row(0) as ViewGroup).getChildAt(0)
        // The backend comes back up before the tap, so the retry should bring in all five
        // sections.
        TestApp.backend.setDown(false)
        error.performClick()
        settle()
        assertEquals(5, home.adapter!!.itemCount)
    }

    @Test
    fun boysAndGirlsPagesOpenTheirRanks() {
        val main = start(MainActivity::class.java)
        // Clicking the second tab brings up the pages that hold rlv_man and rlv_woman.
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        settle()
        val man = main.findViewById<RecyclerView>(R.id.rlv_man)
        assertEquals(3, man.adapter!!.itemCount)
        assertEquals("男生热门榜", man.row(0).text(R.id.tv_head)) // the hot sections have their title and icon
        assertNotNull(man.row(0).findViewById<ImageView>(R.id.iv_head).drawable)
        // The title of row 1 on the boys' page opens rank type 7. On the girls' page, row 2 opens
        // type 11 with homeType 2.
        assertEquals(7, open(man.row(1).findViewById(R.id.ll_title)).getIntExtra("rankType", 0))
        val woman = main.findViewById<RecyclerView>(R.id.rlv_woman)
        assertEquals(listOf("凤倾天下", "总裁的甜妻", "庶女谋", "重生之星光璀璨"),
            woman.row(0).findViewById<RecyclerView>(R.id.rlv_hot).names(R.id.tv_name))
        assertEquals("女生热门榜", woman.row(0).text(R.id.tv_head))
        assertNotNull(woman.row(0).findViewById<ImageView>(R.id.iv_head).drawable)
        open(woman.row(2).findViewById(R.id.ll_title)).let {
            assertEquals(11, it.getIntExtra("rankType", 0))
            assertEquals(2, it.getIntExtra("homeType", 0))
        }
    }

    @Test
    fun newHomeDataReachesTheSectionGridsOfExistingRows() {
        val main = start(MainActivity::class.java) as MainActivity
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        settle()
        // ManFragment sits in MailFragment's child fragment manager, so it is found in two steps.
        // ViewModelProvider on it returns the model kept in that fragment's own store.
        val man = main.supportFragmentManager.fragments.first { it is MailFragment }.childFragmentManager.fragments.first { it is ManFragment }
        val model = ViewModelProvider(man)[ManViewModel::class.java]
        // This is a lambda, so each call reads the grid again; the second call sees the rows as
        // they are after the update.
        val hot = { man.requireView().findViewById<RecyclerView>(R.id.rlv_man).row(0).findViewById<RecyclerView>(R.id.rlv_hot).names(R.id.tv_name) }
        val first = hot()
        // Posts a copy with boyHotRank reversed. If the existing row passes new data on to its
        // nested grid, the names come back in reverse order.
        model.homeData.value = model.homeData.value!!.let { it.copy(boyHotRank = it.boyHotRank.reversed()) }
        settle()
        assertEquals(first.reversed(), hot())
    }

    @Test
    fun rankShowsTypesOfItsHomeAndReloadsOnAnotherType() {
        // rankType 2 with homeType 0 marks the second type, "点击榜", so row 1 shows iv_check, and
        // the first book is "万古剑帝".
        val activity = start(RankActivity::class.java, "rankType" to 2, "homeType" to 0)
        val types = activity.findViewById<RecyclerView>(R.id.rlv_type)
        assertEquals(listOf("热门榜", "点击榜", "每日推荐", "完本榜"), types.names(R.id.tv_type))
        assertEquals(View.VISIBLE, types.row(1).findViewById<View>(R.id.iv_check).visibility)
        val books = activity.findViewById<RecyclerView>(R.id.rlv_rank)
        assertEquals("万古剑帝", books.row(0).text(R.id.tv_book_name))
        // A tap on row 2, "每日推荐", reloads the books, so the first becomes "都市至尊医仙", and takes the
        // check off row 1.
        types.row(2).performClick()
        settle()
        assertEquals("都市至尊医仙", books.row(0).text(R.id.tv_book_name))
        assertEquals(View.GONE, types.row(1).findViewById<View>(R.id.iv_check).visibility)
    }

    @Test
    fun channelsSplitByClassAndAChannelListsItsBooks() {
        val channels = Robolectric.buildActivity(ChannelActivity::class.java).setup()
        settle()
        channels.recreate() // a rotation: the kept answer comes again, then a new one
        settle()
        val list = channels.get().findViewById<RecyclerView>(R.id.rlv_channel)
        // Headers and channels share one list. A header row has tv_header and a channel row has
        // tv_channel_name, so the elvis operator reads whichever of the two exists.
        assertEquals(listOf("男生频道", "玄幻", "都市", "女生频道", "古言", "现言"),
            (0 until list.adapter!!.itemCount).map { i ->
                list.row(i).let { (it.findViewById<TextView>(R.id.tv_header) ?: it.findViewById(R.id.tv_channel_name)).text.toString() }
            })
        // Row 4 is "古言" under "女生频道". The next started activity is cast to ChannelInfoActivity,
        // and the cast fails if the click opened something else.
        list.row(4).performClick()
        val info = launchNextActivity() as ChannelInfoActivity
        val books = info.findViewById<RecyclerView>(R.id.rlv_book)
        assertEquals(listOf("凤倾天下", "庶女谋"), books.names(R.id.tv_book_name))
    }

    @Test
    fun dailyListsRankThreeAndStopsAtTheShortLastPage() {
        val list = start(DailyActivity::class.java).findViewById<RecyclerView>(R.id.rlv_daily)
        assertEquals("都市至尊医仙", list.row(0).text(R.id.tv_book_name))
        list.row(8) // the footer: reaching it asks for page 2, which is empty
        assertEquals("没有更多数据了", (list.row(8) as TextView).text.toString())
        // Page 1 holds eight books and page 2 is empty, so there are 8 data rows and the footer
        // sits at position 8.
        assertEquals(8, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        // Each call is recorded as text, so page 2 is found by matching "pageNum":"2" inside it.
        assertTrue(TestApp.backend.calls().any { it.startsWith("api/book/bookRankQuery") && it.contains("\"pageNum\":\"2\"") })
    }

    @Test
    fun dailyLoadMoreAsksForTheFailedPageAgainOnRetry() {
        val list = start(DailyActivity::class.java).findViewById<RecyclerView>(R.id.rlv_daily)
        TestApp.backend.setDown(true)
        list.row(8) // the footer: page 2 fails
        TestApp.backend.setDown(false)
        list.row(8).performClick() // a tap on the failed footer retries
        settle()
        // Cuts each pageNum value out of the recorded text: a call containing "pageNum":"2" gives
        // "2". The last two values must be page 1 followed by page 2.
        val pages = TestApp.backend.calls().filter { it.startsWith("api/book/bookRankQuery") }.map { it.substringAfter("pageNum\":\"").substringBefore('"') }
        assertEquals(listOf("1", "2"), pages.takeLast(2))
        assertEquals("没有更多数据了", (list.row(8) as TextView).text.toString())
    }

    @Test
    fun completedListRetriesAfterAFailedLoad() {
        // The backend is down before the activity starts, so the very first load fails and row 0
        // shows the error layout.
        TestApp.backend.setDown(true)
        val list = start(EndActivity::class.java).findViewById<RecyclerView>(R.id.rlv_end)
        val error = (list.row(0) as ViewGroup).getChildAt(0)
        TestApp.backend.setDown(false)
        error.performClick()
        settle()
        list.row(4) // the footer: page 2 (empty) is added to page 1
        // Only the four books of page 1 are listed, in order, because the empty page 2 adds none.
        assertEquals(listOf("万古剑帝", "超级兵王", "凤倾天下", "总裁的甜妻"),
            list.names(R.id.tv_book_name))
    }
}
