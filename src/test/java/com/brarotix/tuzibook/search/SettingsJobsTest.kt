/*
 * Drives the feedback, settings, about and privacy screens under Robolectric and checks what they
 * send to TestApp.backend, what they store in the database and in CacheManager, and what they show
 * in text views, toasts and dialogs. The small helpers build an activity, type and submit
 * feedback, or click a preference of the settings fragment, and each calls settle() before the
 * asserts run. The language tests switch ThemeMode to 2 and follow the traditional script into
 * search results, the reader, its catalogue and the bookshelf. The @After hook puts the language
 * back to 1 afterwards.
 */
package com.brarotix.tuzibook.search

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.reader.content.CurrentBookHolder
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.TestApp
import com.brarotix.tuzibook.config.ThemeMode
import app.reader.helper.CacheManager
import com.brarotix.tuzibook.data.db.entity.Book
import com.brarotix.tuzibook.data.db.entity.BookChapter
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.about.AboutActivity
import com.brarotix.tuzibook.ui.feedback.FeedBackActivity
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import com.brarotix.tuzibook.ui.rule.PrivacyActivity
import com.brarotix.tuzibook.ui.search.SearchActivity
import com.brarotix.tuzibook.ui.setting.OtherConfigFragment
import com.brarotix.tuzibook.ui.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 20-22: feedback, settings, about and terms. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * JUnit runs this after every test, failed ones included, so a test that switched to
     * traditional script cannot leave that setting to the next test in the same JVM.
     */
    @After
    fun up() = ThemeMode.setLanguage(1)

    /**
     * Builds the feedback screen, types the text and taps report, then returns the activity so
     * callers can check whether it finished. The text is set exactly as given, so trimming and the
     * blank check belong to FeedBackActivity.
     */
    private fun feedback(text: String): FeedBackActivity =
        Robolectric.buildActivity(FeedBackActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.et_feed).setText(text)
            findViewById<Button>(R.id.button_report).performClick()
            settle()
        }

    /**
     * Looks up the fragment by the tag "otherConfigFragment". The cast throws if SettingActivity
     * added no fragment under that tag, so the test fails at once instead of at a later null.
     */
    private fun settings(): Pair<SettingActivity, OtherConfigFragment> {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settle()
        return a to a.supportFragmentManager.findFragmentByTag("otherConfigFragment") as OtherConfigFragment
    }

    /**
     * The !! throws a NullPointerException when the key is not on the preference screen, so a
     * renamed key fails the test instead of clicking nothing.
     */
    private fun OtherConfigFragment.click(key: String) {
        findPreference<Preference>(key)!!.performClick()
        settle()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Surrounding spaces must be dropped before sending: "  希望多更新  " has to reach the backend as
     * "希望多更新". On success the screen shows a toast and also finishes.
     */
    @Test
    fun feedbackIsSentTrimmedAndTheScreenCloses() {
        val a = feedback("  希望多更新  ")
        assertEquals("希望多更新", TestApp.backend.feedback().last())
        assertEquals(a.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun blankFeedbackIsRefusedAndNotSent() {
        // Comparing the sizes before and after, rather than expecting an empty list, keeps the
        // check valid whatever the backend already holds.
        val sent = TestApp.backend.feedback().size
        // " \n " contains only whitespace, so it counts as blank even with a newline in it. The
        // screen must stay open.
        val a = feedback(" \n ")
        assertEquals(a.getString(R.string.feedback_not_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(sent, TestApp.backend.feedback().size)
        assertFalse(a.isFinishing)
    }

    @Test
    fun settingsCleanCacheCheckUpdateAndLogOut() {
        val (a, f) = settings()
        // The summary is the current_vision label followed by a space and "1.0.0".
        assertEquals("${a.getString(R.string.current_vision)} 1.0.0", f.findPreference<Preference>("check_update")!!.summary)
        val book = Book(bookId = 10001, bookName = "逆天神尊")
        val chapter = BookChapter(bookId = 10001, chapterId = 1000101, chapterIndex = 0)
        CacheManager.saveContent(book, chapter, "正文")
        // Cleaning asks for confirmation first. Right after the click the chapter is still cached,
        // and only the dialog's positive button removes it.
        f.click("cleanCache")
        assertTrue(CacheManager.isCached(book, chapter))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(CacheManager.isCached(book, chapter))

        f.click("check_update")
        // The check finds 1.1.0, which is newer than the 1.0.0 shown, so an alert titled with
        // find_new_vision and "1.1.0" opens.
        assertEquals(a.getString(R.string.find_new_vision, "1.1.0"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // A saved user makes the logout visible: after loginOut the DAO returns null, and the
        // activity finishes with RESULT_OK for whatever started it.
        App.database.userDao.saveUser(User(1, "token-1"))
        f.click("loginOut")
        assertNull(App.database.userDao.getUser())
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun traditionalChineseRecreatesSettingsAndConvertsBookTexts() {
        val (a, f) = settings()
        // The value is set directly rather than picked in the list dialog. The test expects
        // ThemeMode.language to become 2 and the settings activity to be destroyed.
        f.findPreference<ListPreference>("language")!!.value = "tw"
        settle()
        assertEquals(2, ThemeMode.language)
        assertTrue(a.isDestroyed)
        // The simplified query "剑帝" must still find the book, and its title must be shown
        // converted, as "萬古劍帝".
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.tv_search).setText("剑帝")
        settle()
        val row = search.findViewById<RecyclerView>(R.id.rlv_search).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("萬古劍帝", row.findViewById<TextView>(R.id.tv_book_name).text.toString())
    }

    @Test
    fun traditionalChineseReachesTheReaderItsCatalogueAndTheShelf() {
        // Clearing the holder stops a book left there by another test from being reused for 10002.
        CurrentBookHolder.currentBook = null
        App.database.bookDao.insert(Book(bookId = 10002, bookName = "万古剑帝", authorPenname = "剑尘"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadBookActivity::class.java).putExtra("bookId", "10002")
        Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup() // first read in simplified script
        settle()
        // The switch comes between the two reader launches. The second reader, the catalogue and
        // the shelf must therefore show in traditional script what the first launch loaded in
        // simplified script.
        ThemeMode.setLanguage(2)
        val reader = Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup().get()
        settle()
        assertEquals("第一卷 劍道重生 第一章 劍帝隕落", reader.text(R.id.tv_chapter_title))
        assertEquals("萬古劍帝", reader.text(R.id.tv_menu_title))
        reader.findViewById<View>(R.id.tv_menu_catalog).performClick()
        settle()
        val chapter = reader.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("第一卷 劍道重生 第一章 劍帝隕落", chapter.findViewById<TextView>(R.id.tv_chapter_name).text.toString())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_bookshelf).performClick()
        settle()
        val shelf = main.findViewById<RecyclerView>(R.id.rlv_book_shelf).findViewHolderForAdapterPosition(0)!!.itemView
        // The shelf row is checked field by field: the name, the author ("剑尘" shown as "劍塵") and
        // the last chapter read, all converted.
        assertEquals(listOf("萬古劍帝", "劍塵", "第一卷 劍道重生 第一章 劍帝隕落"), listOf(R.id.tv_name, R.id.tv_author, R.id.tv_read).map { shelf.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aboutShowsTheVersionAndPrivacyTheTermsOrThePolicy() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(about.getString(R.string.about_version, "1.0.0"), about.findViewById<TextView>(R.id.tv_des).text.toString())
        // Type 1 selects the terms text and type 2 the policy text. Each pair builds its own
        // PrivacyActivity with that extra.
        for ((type, text) in listOf(1 to R.string.privacy_terms_text, 2 to R.string.privacy_policy_text)) {
            val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", type)
            val page = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            assertEquals(page.getString(text), page.findViewById<TextView>(R.id.tv_privacy).text.toString())
        }
    }
}
