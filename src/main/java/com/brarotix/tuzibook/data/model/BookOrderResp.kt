/*
 * Holds one book order record as an immutable data class, which provides value equality, copy and
 * component functions.
 */
package com.brarotix.tuzibook.data.model

/**
 * Only thirdOrderStatus, refundTime, updateTime and price accept null, and amounts use three
 * types: Int needMoney, Float actualAmount and String price.
 */
data class BookOrderResp(
    val orderId: Long,
    val userId: Long,
    val bookCommodityId: Int,
    val thirdCommodityNumber: String,
    val needMoney: Int,
    val currency: Int,
    val source: Int,
    val status: Int,
    val thirdOrderNumber: String,
    val thirdOrderStatus: String?,
    val createTime: Long,
    val chargeTime: Long,
    val refundTime: Long?,
    val updateTime: Long?,
    val validFlag: Int,
    val actualAmount: Float,
    val price: String?
)
