/*
 * Tests the Mine tab and the screens it leads to: Google sign-in through LoginActivity, the VIP
 * date window, buying in the VIP shop, and the order list. signIn builds a user through
 * BookRepository.login and stores it in the database and UserSession, as a finished login would.
 * googleSignIn and receiveResult carry each started-for-result screen's answer back to its caller
 * by hand, because Robolectric does not chain those results. mine() finds views only inside
 * MineFragment, because the same ids occur in other pages.
 */
package com.brarotix.tuzibook.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.repository.BookRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.TestApp
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.data.model.LoginReq
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.launchNextActivity
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.MainActivity
import com.brarotix.tuzibook.ui.login.LoginActivity
import com.brarotix.tuzibook.ui.main.my.MineFragment
import com.brarotix.tuzibook.ui.order.BookOrderActivity
import com.brarotix.tuzibook.ui.vip.VipShopActivity
import com.brarotix.tuzibook.utils.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class MineJobsTest {

    /** A Google ID token naming the user [sub]. */
    private fun token(sub: String) = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(
        """{"sub":"$sub","email":"$sub@mail.com","email_verified":true,"name":"读者$sub","picture":"http://127.0.0.1/$sub.png"}""".toByteArray()) + ".s"

    /** Signs [sub] in on the backend and stores the user, as the login screen does. */
    private fun signIn(sub: String): User = runBlocking {
        // The same sub feeds the email, the display name and the token, so each test signs in a
        // separate user. The trailing .also saves the returned user and sets it as the session
        // user for screens opened later.
        BookRepository().login(LoginReq("$sub@mail.com", "", sub, "127.0.0.1", 1, "读者$sub", null, token(sub), "firebase")).user
    }.also { App.database.userDao.saveUser(it); UserSession.currentUser = it }

    private fun RecyclerView.row(position: Int): View {
        // Scrolling and settling first make the holder exist; without it
        // findViewHolderForAdapterPosition returns null and the `!!` fails.
        scrollToPosition(position)
        settle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A view of the Mine page (ids like tv_name are also in other pages' rows). */
    private fun <T : View> MainActivity.mine(id: Int): T =
        supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById(id)

    /**
     * Reads a Mine page TextView's text as a String.
     */
    private fun MainActivity.text(id: Int) = mine<TextView>(id).text.toString()

    /** Taps Google sign-in, does [act] on the sign-in screen that opens and hands its answer back, as the system does. */
    private fun googleSignIn(login: LoginActivity, act: Activity.() -> Unit) {
        login.findViewById<View>(R.id.tv_g_login).performClick()
        val started = shadowOf(login).nextStartedActivityForResult.intent
        // The class comes from the intent's component, so the helper can open whatever sign-in
        // screen the login page launches.
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        screen.act()
        // act must have finished the screen, which is how a result is produced.
        assertTrue(screen.isFinishing)
        // Delivers the screen's result code and data to LoginActivity, as the system does when the
        // screen closes.
        shadowOf(login).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun mineSignsInWithGoogleAndShowsTheUser() {
        // Clears the session so the Mine page starts signed out.
        UserSession.currentUser = null
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.menu_my_config).performClick()
        settle()
        val tools = main.mine<RecyclerView>(R.id.rlv_tools)
        tools.row(0).performClick() // orders need a signed-in user
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // While signed out, the sign-in button stays visible.
        assertEquals(View.VISIBLE, main.mine<View>(R.id.tv_button).visibility)

        main.mine<View>(R.id.tv_button).performClick()
        val toLogin = shadowOf(main).nextStartedActivityForResult.intent
        // MainActivity is paused because LoginActivity now covers it.
        controller.pause()
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // Cancelling the sign-in screen must toast a failure and close the login progress dialog.
        googleSignIn(login) { findViewById<View>(R.id.sign_in_cancel).performClick() }
        assertEquals("登录失败,请检查网络", ShadowToast.getTextOfLatestToast())
        assertFalse(login.loginDialog.isShowing)

        val confirm: Activity.() -> Unit = {
            findViewById<EditText>(R.id.sign_in_email).setText("g16@mail.com")
            findViewById<EditText>(R.id.sign_in_name).setText("读者g16")
            findViewById<View>(R.id.sign_in_confirm).performClick()
        }
        TestApp.backend.setDown(true) // a failed backend login is toasted and closes the dialog
        googleSignIn(login, confirm)
        settle()
        // The backend is restored right after settling, so the retry below and later tests reach
        // it again.
        TestApp.backend.setDown(false)
        assertEquals(login.getString(R.string.net_exception), ShadowToast.getTextOfLatestToast())
        assertFalse(login.loginDialog.isShowing)
        // After a failed backend login, LoginActivity stays open for a retry.
        assertFalse(login.isFinishing)

        googleSignIn(login, confirm)
        settle()
        assertTrue(login.isFinishing)
        // The login result is handed to MainActivity, and resume() then lets the Mine page reload
        // the stored user.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        controller.resume()
        settle()
        assertEquals("读者g16", main.text(R.id.tv_name))
        // The description shows "ID:" followed by the stored user's id.
        assertEquals("ID:${App.database.userDao.getUser()!!.userId}", main.text(R.id.tv_des))
        assertEquals(View.GONE, main.mine<View>(R.id.tv_button).visibility)
        assertEquals("读者g16", App.database.userDao.getUser()!!.nickName)
        // Now that a user is signed in, the orders row opens BookOrderActivity.
        tools.row(0).performClick()
        assertEquals(BookOrderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun vipOnlyBetweenStartAndEnd() {
        val now = System.currentTimeMillis()
        // Worked window: the start is 1 s ago and the end is 86400000 ms (24 h) ahead, so now lies
        // between them and the page must offer renewal and show the end date.
        val user = User(userId = 900, idToken = "unknown", nickName = "会员", vipStatus = 1, vipStartTime = now - 1000, vipEndTime = now + 86400000)
        App.database.userDao.saveUser(user)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.menu_my_config).performClick()
        settle()
        assertEquals(main.getString(R.string.renew_vip), main.text(R.id.tv_buy_vip))
        assertEquals(DateUtils.formatDate(user.vipEndTime!!, "yyyy-MM-dd"), main.text(R.id.tv_vip_end))

        // The end moves 1 ms into the past while vipStatus stays 1. After pause/resume reloads the
        // page, it must offer buying again and show no end date.
        App.database.userDao.saveUser(user.copy(vipEndTime = now - 1))
        controller.pause().resume()
        settle()
        assertEquals(main.getString(R.string.buy_vip), main.text(R.id.tv_buy_vip))
        assertEquals("", main.text(R.id.tv_vip_end))
    }

    @Test
    fun vipShopBuyIsUnpaidAndAnOwnedPurchaseIsOrderedConsumedAndMakesVip() {
        // A signed-in user is needed so that purchases and orders have a user.
        signIn("v17")
        val controller = Robolectric.buildActivity(VipShopActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
        val row = list.row(0)
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("US$0.99", row.findViewById<TextView>(R.id.purchase_price).text.toString())

        // Counts earlier addBookOrder calls so that only calls made by this purchase attempt are
        // compared.
        val orders = TestApp.backend.calls().count { it.contains("addBookOrder") }
        row.findViewById<View>(R.id.purchase_price).performClick()
        // Tapping the price opens the billing flow. No purchase comes back from it, so no order is
        // added and vipStatus stays 0.
        assertTrue(launchNextActivity() is ProxyBillingActivity)
        settle()
        assertEquals(orders, TestApp.backend.calls().count { it.contains("addBookOrder") })
        assertEquals(0, App.database.userDao.getUser()!!.vipStatus)

        // An owned purchase of product 1cmmd is queued. On resume the shop must record it as an
        // order and consume it, which empties ownedPurchases, and the user becomes VIP.
        BillingClient.ownedPurchases.add(Purchase(
            """{"orderId":"GPA.17","productId":"1cmmd","purchaseState":0,"purchaseToken":"tok17","purchaseTime":1}""", "sig"))
        controller.pause().resume()
        settle()
        assertTrue(BillingClient.ownedPurchases.isEmpty())
        assertEquals(1, App.database.userDao.getUser()!!.vipStatus)
    }

    @Test
    fun ordersListedUntilAShortPageOrEmpty() {
        signIn("o18")
        // A user with no orders leaves the adapter's data empty once loading ends.
        val empty = Robolectric.buildActivity(BookOrderActivity::class.java).setup().get()
        settle()
        assertEquals(0, (empty.findViewById<RecyclerView>(R.id.rlv_end).adapter as com.brarotix.tuzibook.ui.order.BookOrderAdapter).data.size)

        val user = UserSession.currentUser!!
        runBlocking {
            // Adds one order for product 2mmd directly through the repository, so the next order
            // screen has exactly one row.
            BookRepository().addBookOrderCoroutine(com.brarotix.tuzibook.data.model.PurchaseReq(user.userId, "GPA.18", "{}", "p", 1, 5, "tok18", "s", listOf("2mmd"), "{}"))
        }
        // pages counts order-list requests. asked is taken before opening, so only the new
        // screen's requests are compared.
        val pages = { TestApp.backend.calls().count { it.startsWith("api/order/getBookOrderList") } }
        val asked = pages()
        val orders = Robolectric.buildActivity(BookOrderActivity::class.java).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.rlv_end)
        val row = list.row(0)
        // The expected price for product 2mmd is US$2.99 and the order shows as paid.
        assertEquals("US$2.99", row.findViewById<TextView>(R.id.tv_order_price).text.toString())
        assertEquals(orders.getString(R.string.is_paid), row.findViewById<TextView>(R.id.tv_order_state).text.toString())
        // a first page that fits the screen asks for no second one and shows no footer
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(asked + 1, pages())

        // a refunded order without a refund time, bound to the row that showed the paid one, shows no time
        val adapter = list.adapter as com.brarotix.tuzibook.ui.order.BookOrderAdapter
        // The appended copy has status 2 and a null refundTime. It is added straight to data with
        // no notify, so only the manual binds below see it.
        adapter.data.add(adapter.data[0].copy(status = 2, refundTime = null))
        // Binding position 0 first fills the holder's time view from the paid order. Rebinding the
        // same holder to position 1 must then empty that view, not leave the old time in place.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        adapter.bindViewHolder(holder, 1)
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tv_order_time).text.toString())
    }
}
