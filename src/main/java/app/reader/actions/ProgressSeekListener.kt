/*
 * Seek-bar listener that ignores drag updates and acts only when the touch ends. It then stores
 * the final progress in CurrentBookHolder and refreshes the content, progress and pages in that
 * order.
 */
package app.reader.actions

import android.widget.SeekBar
import app.reader.content.CurrentBookHolder

class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        CurrentBookHolder.currentProgress = seekBar.progress
        CurrentBookHolder.readPageHandler?.updateContent()
        CurrentBookHolder.applyProgress()
        CurrentBookHolder.refreshPages()
    }
}
