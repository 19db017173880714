package com.brarotix.tuzibook.service

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.reader.content.CurrentBookHolder
import com.brarotix.tuzibook.utils.ext.getPrefInt

/** Read aloud through the system text-to-speech, a paragraph per utterance. */
class TTSReadAloudService : BaseReadAloudService(), TextToSpeech.OnInitListener {

    private lateinit var textToSpeech: TextToSpeech
    private var ttsReady = false
    private var paragraphs = listOf<String>()
    // the paragraph being spoken
    private var nowSpeak = 0

    override fun onCreate() {
        super.onCreate()
        textToSpeech = TextToSpeech(this, this)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceProgressListener(SpeakListener())
            ttsReady = true
            upSpeechRate()
            speak()
        }
    }

    override fun play(text: String) {
        paragraphs = text.lines().filter { it.isNotBlank() }
        nowSpeak = 0
        textToSpeech.stop()
        speak()
    }

    private fun speak() {
        if (!ttsReady || !runForeground) return
        for (i in nowSpeak until paragraphs.size) {
            textToSpeech.speak(paragraphs[i], TextToSpeech.QUEUE_ADD, null, i.toString())
        }
    }

    override fun pauseReadAloud() {
        textToSpeech.stop()
    }

    override fun resumeReadAloud() = speak()

    /** Rate setting 0..20 (saved as "ttsSpeechRate", 5 = normal). */
    override fun upSpeechRate() {
        textToSpeech.setSpeechRate((getPrefInt("ttsSpeechRate", 5) + 5) / 10f)
    }

    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    private inner class SpeakListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            nowSpeak = utteranceId.toInt()
        }

        /** After the chapter's last paragraph the next chapter is opened (and read), or the service stops. */
        override fun onDone(utteranceId: String) {
            nowSpeak = utteranceId.toInt() + 1
            if (nowSpeak < paragraphs.size) return
            Handler(Looper.getMainLooper()).post {
                if (CurrentBookHolder.chapterIndex < CurrentBookHolder.chapterCount - 1) {
                    CurrentBookHolder.chapterPos = 0
                    CurrentBookHolder.reloadChapter(CurrentBookHolder.chapterIndex + 1, true, true)
                } else stopSelf()
            }
        }

        override fun onError(utteranceId: String) = Unit
    }
}
