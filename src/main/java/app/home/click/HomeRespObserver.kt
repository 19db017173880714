/*
 * Rebuilds the home list on each emitted HomeResp. It clears the fragment's item list and wraps
 * each of the response's five sections in its own entity type. It then hands the filled list to
 * the fragment's adapter. The fragment's items and adapter are shared state that this observer
 * rewrites on every emission.
 */
package app.home.click

import androidx.lifecycle.Observer
import com.brarotix.tuzibook.data.model.ClickEntity
import com.brarotix.tuzibook.data.model.EndEntity
import com.brarotix.tuzibook.data.model.HomeResp
import com.brarotix.tuzibook.data.model.HotEntity
import com.brarotix.tuzibook.data.model.RecommendEntity
import com.brarotix.tuzibook.data.model.TypeEntity
import com.brarotix.tuzibook.ui.main.mail.pick.PickFragment

class HomeRespObserver(private val fragment: PickFragment) : Observer<HomeResp> {
    override fun onChanged(resp: HomeResp) {
        // Clearing first stops repeated emissions from stacking a second set of rows.
        fragment.items.clear()
        val hotEntity = HotEntity(resp.hotRank)
        val clickEntity = ClickEntity(resp.clickRank)
        val recommendEntity = RecommendEntity(resp.recommendRank)
        val endEntity = EndEntity(resp.endRank)
        // Rows go in order: banners, hot, click, recommend, then end rank.
        fragment.items.add(TypeEntity(resp.rotationBook))
        fragment.items.add(hotEntity)
        fragment.items.add(clickEntity)
        fragment.items.add(recommendEntity)
        fragment.items.add(endEntity)
        fragment.adapter.setList(fragment.items)
    }
}
