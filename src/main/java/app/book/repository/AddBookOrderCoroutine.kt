/*
 * Posts a purchase request to the order endpoint of the shared book service and returns the call's
 * apiData result.
 */
package app.book.repository

import app.network.RetrofitClient
import com.brarotix.tuzibook.data.model.Default
import com.brarotix.tuzibook.data.model.PurchaseReq

suspend fun addBookOrder(purchaseReq: PurchaseReq): Default =
    RetrofitClient.bookService.addBookOrder(purchaseReq).apiData()
