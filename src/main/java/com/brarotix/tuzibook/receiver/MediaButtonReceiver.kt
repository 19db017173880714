package com.brarotix.tuzibook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.helper.ActivityTracker
import app.reader.content.ReadAloudController
import app.receiver.readaloud.ReadAloudCoroutine
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.ui.read.ReadBookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Media buttons: while reading aloud they pause / resume it; with the reader open they start reading aloud;
 * otherwise the last read book is opened reading aloud.
 */
class MediaButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (handleIntent(context, intent) && isOrderedBroadcast) abortBroadcast()
    }

    companion object {
        @JvmStatic
        fun handleIntent(context: Context, intent: Intent): Boolean {
            if (intent.action != Intent.ACTION_MEDIA_BUTTON) return false
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
            if (keyEvent.action != KeyEvent.ACTION_DOWN) return true
            when {
                BaseReadAloudService.isRunning ->
                    if (BaseReadAloudService.runForeground) ReadAloudController.pause(context) else ReadAloudController.resume(context)
                ActivityTracker.contains(ReadBookActivity::class.java) -> ReadAloudController.play(context)
                else -> GlobalScope.launch(Dispatchers.Main) { ReadAloudCoroutine.readAloud(context) }
            }
            return true
        }
    }
}
