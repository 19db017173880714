package com.brarotix.tuzibook.data.db.entity

import java.io.Serializable

/** 登录用户，vipStatus 为 1 且当前时间在 vipStartTime 与 vipEndTime 之间时为会员。 */
data class User(
    var userId: Long = 0,
    var idToken: String = "",
    var nickName: String? = null,
    var headImageUrl: String? = null,
    var vipStatus: Int = 0,
    var vipStartTime: Long? = null,
    var vipEndTime: Long? = null
) : Serializable
