/*
 * Shows book channels in a two-column grid, with a header row before each of two groups. loadData
 * sets a loading empty view, sets loadState to 2 and passes getChannel and getChannelError to the
 * view model's execute. The channelResp observer splits the response by bookClass into sections.
 * The loadState observer picks between the loading view, the content and a tap-to-retry error
 * view.
 */
package com.brarotix.tuzibook.ui.channel

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.brarotix.tuzibook.utils.getViewModel
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.model.ChannelSection
import com.brarotix.tuzibook.lib.ATH
import kotlinx.android.synthetic.main.activity_book_channel.*

class ChannelActivity: VMBaseActivity<ChannelViewModel>(R.layout.activity_book_channel) {

    companion object{
        const val defaultType = 0
    }

    private lateinit var adapter: ChannelAdapter
    // Holds rows in display order: the man header, the bookClass 1 channels, the woman header,
    // then the bookClass 2 channels.
    private val channelSections = ArrayList<ChannelSection>()

    override fun initView(savedInstanceState: Bundle?) {
        //设置主题色
        ATH.applyView(rlv_channel)

        //配置RecyclerView
        rlv_channel.layoutManager = GridLayoutManager(this, 2)
        adapter = ChannelAdapter()
        rlv_channel.adapter = adapter

        //加载数据
        loadData()
        viewModel.run {
            channelResp.observe(this@ChannelActivity){ resp ->
                // Each response builds the sections anew, also when a recreated screen gets the
                // retained one first.
                channelSections.clear()
                channelSections.add(ChannelSection(true, getString(R.string.man_channel)))
                // Two passes keep the response order within each group. For example, classes [1,
                // 2, 1] give header, item 0, item 2, header, item 1. Entries whose bookClass is
                // neither 1 nor 2 appear in no section.
                for (i in resp.allChannel.indices){
                    if(resp.allChannel[i].bookClass == 1){
                        channelSections.add(ChannelSection(false, resp.allChannel[i]))
                    }
                }
                channelSections.add(ChannelSection(true, getString(R.string.woman_channel)))
                for (i in resp.allChannel.indices){
                    if(resp.allChannel[i].bookClass == 2){
                        channelSections.add(ChannelSection(false, resp.allChannel[i]))
                    }
                }
                adapter.setList(channelSections)
            }
            loadState.observe(this@ChannelActivity){ state ->
                when(state){
                    // State 2, set by loadData, empties the list so the loading view set there
                    // shows.
                    2 -> {
                        adapter.setList(null)
                        adapter.isUseEmpty = true
                    }
                    3 -> {
                        adapter.isUseEmpty = false
                    }
                    else -> {
                        // Any other state shows an error view. Tapping it calls loadData, which
                        // puts the loading view back and requests again.
                        adapter.setList(null)
                        adapter.setEmptyView(
                                layoutInflater.inflate(
                                    R.layout.item_layout_net_error, rlv_channel, false
                                ).apply {
                                    setOnClickListener { loadData() }
                                }
                        )
                        adapter.isUseEmpty = true
                    }
                }
            }
        }
    }

    fun loadData(){
        adapter.setEmptyView(R.layout.item_layout_loading)
        // viewModel is a getter that calls getViewModel on each read, so it is read once here and
        // the same instance goes to both blocks.
        val model = viewModel
        model.loadState.value = 2
        model.execute({
            getChannel(model)
        }, {
            getChannelError(model)
        })
    }

    override val viewModel: ChannelViewModel
        get() = getViewModel(ChannelViewModel::class.java)
}
