/*
 * Bundles one purchase's order id, raw JSON, signature, token, state, time and SKUs with a
 * nullable user id.
 */
package com.brarotix.tuzibook.data.model

data class PurchaseReq(
    val userId: Long?,
    val orderId: String,
    val originalJson: String,
    val packageName: String,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val skus: List<String>,
    val developerPayload: String
)
