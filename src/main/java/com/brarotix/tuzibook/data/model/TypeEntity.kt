package com.brarotix.tuzibook.data.model

import core.app.adapter.base.list.entity.MultiTypeItem

data class TypeEntity(val rotationBook: List<HomeBanner>) : MultiTypeItem {
    /**
     * Always 101, whatever the banners hold. Other item types in the same list need different
     * values.
     */
    override fun getItemType(): Int {
        return 101
    }
}
