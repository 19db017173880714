/*
 * Suspending extension on VipShopViewModel that waits for repository.value.addBookOrderCoroutine
 * and then runs the callback, so the callback is reached only if that call returns without
 * throwing.
 */
package app.vip.billing

import com.brarotix.tuzibook.data.model.PurchaseReq
import com.brarotix.tuzibook.ui.vip.VipShopViewModel

suspend fun VipShopViewModel.runAddBookOrder(purchaseReq: PurchaseReq, callback: () -> Unit) {
    repository.value.addBookOrderCoroutine(purchaseReq)
    callback()
}
