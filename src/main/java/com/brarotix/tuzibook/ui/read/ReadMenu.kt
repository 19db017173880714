/*
 * Inflates the reader menu layout into this view and wires every button to an action object from
 * the reader actions package. Most of those actions are given this view, so they can reach
 * callback or runWithCallback. The host reacts to menu choices by setting callback, and feeds the
 * book title and page position back in through setTitle and upProgress. The page seek bar gets its
 * own listener, built without this view.
 */
package com.brarotix.tuzibook.ui.read

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.reader.actions.ClickListenerAdapter
import app.reader.actions.NightModeToggleClick
import app.reader.actions.OpenVipShopClick
import app.reader.actions.PageTurnClick
import app.reader.actions.ProgressSeekListener
import app.reader.actions.ReadMenuBookmarkClick
import app.reader.actions.ReadMenuCatalogClick
import app.reader.actions.ReadMenuDownloadClick
import app.reader.actions.ReadMenuHomeClick
import app.reader.actions.ReadMenuLongClick
import app.reader.actions.ReadMenuSettingsClick
import app.reader.actions.ShowSettingsClick
import app.reader.content.CurrentBookHolder
import com.brarotix.tuzibook.R

/** The reader's menu: title and home/VIP on top; progress, catalogue, download, night, text size, settings, read aloud below. */
class ReadMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Null until the host assigns it.
     */
    var callback: CallBack? = null

    interface CallBack {
        fun onCatalog()
        fun onBookmark()
        fun onDownload()
        fun onSettings(arg: Any?)
        fun onHome()
        fun onLongClick()
    }

    /**
     * Inflating with this as root attaches the layout's views to the menu itself, so every
     * findViewById below must come after this call.
     */
    init {
        View.inflate(context, R.layout.view_read_menu, this)
        click(R.id.vw_menu_bg, PageTurnClick)
        click(R.id.tv_menu_catalog, ReadMenuCatalogClick(this))
        click(R.id.tv_menu_bookmark, ReadMenuBookmarkClick(this))
        click(R.id.tv_menu_download, ReadMenuDownloadClick(this))
        click(R.id.tv_menu_setting, ReadMenuSettingsClick(this))
        click(R.id.tv_menu_home, ReadMenuHomeClick(this))
        click(R.id.tv_menu_vip, OpenVipShopClick(this))
        click(R.id.tv_menu_night, NightModeToggleClick)
        click(R.id.tv_menu_text_size, ShowSettingsClick)
        // A new ReadMenuLongClick is built on each long press, and its Boolean result for the view
        // decides whether the press is consumed.
        findViewById<View>(R.id.tv_menu_read_aloud).setOnLongClickListener { ReadMenuLongClick(this)(it) }
        findViewById<SeekBar>(R.id.seek_read_page).setOnSeekBarChangeListener(ProgressSeekListener())
    }

    /**
     * Wraps a function in ClickListenerAdapter so object actions and lambdas register the same
     * way; every id passed must exist in view_read_menu.
     */
    private fun click(id: Int, action: (View) -> Unit) = findViewById<View>(id).setOnClickListener(ClickListenerAdapter(action))

    /** Hides the menu, then runs the action. */
    fun runWithCallback(action: () -> Unit) {
        // Page turning is re-enabled on the shared book holder first, before the action runs.
        CurrentBookHolder.setPageTurnEnabled(true)
        action()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_menu_title).text = title
    }

    /**
     * The seek bar counts from 0, so max is pages - 1: for 10 pages max is 9 and pos runs 0..9.
     * Progress is set after max, so it is clamped against the new range, not the old one.
     */
    fun upProgress(pos: Int, pages: Int) {
        findViewById<SeekBar>(R.id.seek_read_page).apply {
            max = pages - 1
            progress = pos
        }
    }
}
