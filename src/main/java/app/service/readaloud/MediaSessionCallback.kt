/*
 * Routes media button intents from the session to MediaButtonReceiver.handleIntent, passing the
 * read-aloud service along, and returns whether the event was handled.
 */
package app.service.readaloud

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import com.brarotix.tuzibook.receiver.MediaButtonReceiver
import com.brarotix.tuzibook.service.BaseReadAloudService

class MediaSessionCallback(val service: BaseReadAloudService) : MediaSessionCompat.Callback() {
    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        return MediaButtonReceiver.handleIntent(service, mediaButtonEvent)
    }
}
