/*
 * Fetches the channel list from the book service without a request body.
 */
package app.book.repository

import com.brarotix.tuzibook.data.model.ChannelResp
import app.network.RetrofitClient

/**
 * Fetch：频道列表
 */
class ChannelListFetch {
    suspend fun fetch(): ChannelResp = RetrofitClient.bookService.getChannelList().apiData()
}
