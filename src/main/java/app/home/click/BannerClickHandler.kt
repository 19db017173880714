/*
 * Handles a banner tap: type 0 opens BookInfoActivity with the banner's book and channel ids as
 * strings, using the adapter's context.
 */
package app.home.click

import android.view.View
import com.brarotix.tuzibook.data.model.HomeBanner
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.main.mail.pick.BannerImageAdapter

class BannerClickHandler(
    private val adapter: BannerImageAdapter,
    private val banner: HomeBanner?
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // A null banner, or any type other than 0, starts no screen.
        if (banner != null && banner.type == 0) {
            BookInfoActivity.start(
                adapter.context,
                banner.bookId.toString(),
                banner.bookChannelId.toString()
            )
        } else {
            banner?.type
        }
    }
}
