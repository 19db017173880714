package com.brarotix.tuzibook.service

import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import app.reader.content.CurrentBookHolder
import app.service.readaloud.MediaSessionCallback
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.receiver.MediaButtonReceiver

/**
 * Reads the current chapter aloud as a foreground service (channel_read_aloud).
 * Actions: play, pause, resume, stop, upTtsSpeechRate.
 */
abstract class BaseReadAloudService : Service() {

    companion object {
        /** The service is alive (reading or paused). */
        @JvmStatic
        var isRunning = false

        /** The service is reading in the foreground (not paused). */
        @JvmStatic
        var runForeground = false
    }

    private lateinit var mediaSession: MediaSessionCompat

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        val receiver = ComponentName(this, MediaButtonReceiver::class.java)
        mediaSession = MediaSessionCompat(this, "readAloud", receiver, PendingIntent.getBroadcast(
            this, 0, Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver), PendingIntent.FLAG_IMMUTABLE))
        mediaSession.setCallback(MediaSessionCallback(this))
        mediaSession.isActive = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "play" -> {
                runForeground = true
                upNotification()
                // the chapter's text, a paragraph a line, from the current page's first character on (the earlier pages' characters skipped)
                val content = CurrentBookHolder.contentCache ?: ""
                var skip = CurrentBookHolder.pagesCache?.take(CurrentBookHolder.chapterPos)?.sumOf { it.count { c -> c !in "\r\n" } } ?: 0
                play(content.substring(content.indexOfFirst { it !in "\r\n" && skip-- == 0 }.takeIf { it >= 0 } ?: content.length))
            }
            "pause" -> {
                runForeground = false
                upNotification()
                pauseReadAloud()
            }
            "resume" -> {
                runForeground = true
                upNotification()
                resumeReadAloud()
            }
            "upTtsSpeechRate" -> upSpeechRate()
            "stop" -> stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun upNotification() {
        startForeground(112, NotificationCompat.Builder(this, "channel_read_aloud")
            .setSmallIcon(if (runForeground) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(getString(R.string.read_aloud))
            .setContentText(CurrentBookHolder.titleCache)
            .setOngoing(true)
            .build())
    }

    /** Speaks text from its start. */
    abstract fun play(text: String)

    abstract fun pauseReadAloud()

    abstract fun resumeReadAloud()

    abstract fun upSpeechRate()

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        runForeground = false
        mediaSession.release()
        stopForeground(true)
    }
}
