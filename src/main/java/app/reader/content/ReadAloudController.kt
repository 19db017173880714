package app.reader.content

import android.content.Context
import android.content.Intent
import c.h.b.c.v.ChineseTextUtils
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.service.BaseReadAloudService
import com.brarotix.tuzibook.service.TTSReadAloudService

object ReadAloudController {

    init {
        // 读取朗读引擎设置，结果未使用
        ChineseTextUtils.getPrefLong(App.INSTANCE, "speakEngine", 0L)
    }

    /**
     * Every command is sent to this class, so it must match the read-aloud service that is
     * running.
     */
    var serviceClass: Class<*> = TTSReadAloudService::class.java

    fun updateSpeechRate(context: Context) {
        // Checked first because startService would otherwise start a stopped service just to
        // deliver this action.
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
