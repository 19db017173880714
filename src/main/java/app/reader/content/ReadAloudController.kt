/*
 * Sends read-aloud commands to a service as startService intents whose action string names the
 * command: play, upTtsSpeechRate, stop, pause or resume. The target service is whatever
 * serviceClass holds when the call is made. Play is sent unconditionally, so it can start the
 * service. Every other command is sent only while BaseReadAloudService.isRunning is true and is
 * silently dropped otherwise.
 */
package app.reader.content

import android.content.Context
import android.content.Intent
import com.brarotix.tuzibook.utils.ext.getPrefLong
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.service.TTSReadAloudService

object ReadAloudController {

    init {
        // 读取朗读引擎设置，结果未使用
        App.instance.getPrefLong("speakEngine", 0L)
    }

    /**
     * Intents are explicit to this class, so changing it sends later commands to the new service,
     * and a service started under the old class stops receiving them.
     */
    var serviceClass: Class<*> = TTSReadAloudService::class.java

    /** Starts (or restarts) reading the current chapter from the current page. */
    fun play(context: Context) {
        context.startService(Intent(context, serviceClass).apply {
            action = "play"
        })
    }

    fun updateSpeechRate(context: Context) {
        if (BaseReadAloudService.isRunning) {
            context.startService(Intent(context, serviceClass).apply {
                action = "upTtsSpeechRate"
            })
        }
    }

    fun stop(context: Context) {
        if (BaseReadAloudService.isRunning) {
            context.startService(Intent(context, serviceClass).apply {
                action = "stop"
            })
        }
    }

    fun pause(context: Context) {
        if (BaseReadAloudService.isRunning) {
            context.startService(Intent(context, serviceClass).apply {
                action = "pause"
            })
        }
    }

    fun resume(context: Context) {
        if (BaseReadAloudService.isRunning) {
            context.startService(Intent(context, serviceClass).apply {
                action = "resume"
            })
        }
    }
}
