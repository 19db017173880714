package com.brarotix.tuzibook.data.model

/**
 * 购买的负载信息
 */

data class PurchasePayload(


    val productId: String?,
    val price: String?,
    val price_amount_micros: Long?,
    val price_currency_code: String?
) {


}
