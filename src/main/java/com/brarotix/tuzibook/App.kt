/*
 * Sets up process-wide state and third-party SDKs when the process starts, applies a color theme
 * read from preferences, preloads six interstitial ads, and shows one when the app returns to the
 * foreground. The companion object holds the shared state that other code reads through App: the
 * instance, database, device id, version name, an ad counter and the ads. onCreate assigns
 * instance before anything else, because applyTheme and its helpers read preferences through
 * App.instance. applyTheme also runs again when the system switches between day and night, and it
 * posts a RECREATE event on LiveEventBus. The memory callbacks pass pressure signals to Glide's
 * caches.
 */
package com.brarotix.tuzibook

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.brarotix.tuzibook.utils.ext.*
import app.ads.ShowAppAd1Task
import app.ads.ShowAppAd2Task
import app.ads.ShowAppAd3Task
import app.ads.ShowReadAd1Task
import app.ads.ShowReadAd2Task
import app.ads.ShowReadAd3Task
import app.helper.ActivityTracker
import com.brarotix.tuzibook.config.ThemeMode
import app.ads.theme.StatusBarBuilder
import com.brarotix.tuzibook.help.UserSession
import app.ads.utils.ColorUtils
import com.brarotix.tuzibook.utils.ConfigInitializer

import com.beldebex.k17reader_sdk.K17ContentProvider
import com.brarotix.tuzibook.utils.getCompatColor
import com.bumptech.glide.Glide
import com.google.android.gms.ads.MobileAds
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.brarotix.tuzibook.data.db.BookDatabase
import com.brarotix.tuzibook.help.ReadBookConfig

import java.util.Date

import org.litepal.LitePal

open class App : MultiDexApplication() {


    companion object {
        /**
         * Assigned first in onCreate. Reading it before then throws
         * UninitializedPropertyAccessException, and the same holds for the other lateinit fields.
         */
        lateinit var instance: App

        lateinit var  database :BookDatabase

        /**
         * Stays null until onCreate reads it from the system settings.
         */
        var androidId: String? = null

        /**
         * Keeps its empty default if getPackageInfo returns null.
         */
        var versionName = ""


        /**
         * Counts foreground starts for the whole process and is never reset. ApplicationObserverIn
         * shows an ad only when the counter is odd after it is incremented.
         */
        var adShowCounter = 0
        /**
         * The three app-level interstitials are tried in order 1, 2, 3 on each foreground start.
         * Each is created and starts loading in onCreate.
         */
        lateinit var inAppAd1: InterstitialAd
        lateinit var inAppAd2: InterstitialAd
        lateinit var inAppAd3: InterstitialAd


        /**
         * Read-level interstitials, tried in the same 1, 2, 3 order by ApplicationObserverInRead.
         */
        lateinit var inReadAd1: InterstitialAd
        lateinit var inReadAd2: InterstitialAd
        lateinit var inReadAd3: InterstitialAd

    }

    /**
     * Picks one of three palettes and sends it to StatusBarBuilder. If themeMode is "3", fixed
     * white and black colors are used. Otherwise, if ThemeMode.isNightTheme() is true, the colors
     * come from the *Night preferences. In all other cases the colors come from the day
     * preferences. After that, AppCompat's night mode is set to match and a RECREATE event is
     * posted.
     */
    fun applyTheme() {
        ThemeMode.isNight = App.instance.getPrefString("themeMode") == "3"
        ReadBookConfig.upBg()
        if(ThemeMode.isNight){
            val builder = StatusBarBuilder(this, null)
            builder.setDarkMode(true)
            builder.setPrimaryColor(Color.WHITE)
            builder.setAccentColor(Color.BLACK)
            builder.setBackgroundColor(Color.WHITE)
            builder.setBottomBackgroundColor(Color.WHITE)
            builder.commit()
        } else if (ThemeMode.isNightTheme()) {

            var primaryColor: Int = getPrefInt(
                "colorPrimaryNight",
                getCompatColor(R.color.md_grey_50)
            )
            val accentColor: Int = getPrefInt(
                "colorAccentNight", getCompatColor(R.color.md_red_800)
            )
            var backgroundColor: Int = getPrefInt(
                "colorBackgroundNight",getCompatColor(R.color.md_grey_50)
            )
            // The night branch replaces the stored background with md_grey_50 when checkColor
            // returns true and writes that value back, so later reads get the replacement.
            if(ColorUtils.checkColor(backgroundColor)){
                backgroundColor = getCompatColor(R.color.md_grey_50)
                putPrefInt("colorBackgroundNight",backgroundColor)
            }
            val bottomBackground: Int = getPrefInt(
                "colorBottomBackgroundNight", getCompatColor(R.color.md_grey_50)
            )

            val builder = StatusBarBuilder(this, null)
            builder.setDarkMode(true)
            // All four colors are passed through withAlpha with 1f before they are set, in both
            // the night and day branches.
            builder.setPrimaryColor(
                ColorUtils.withAlpha(
                    primaryColor,
                    1f
                )
            )
            builder.setAccentColor(
                ColorUtils.withAlpha(
                    accentColor,
                    1f
                )
            )
            builder.setBackgroundColor(
                ColorUtils.withAlpha(
                    backgroundColor,
                    1f
                )
            )
            builder.setBottomBackgroundColor(
                ColorUtils.withAlpha(
                    bottomBackground,
                    1f
                )
            )
            builder.commit()

        } else {

            val primaryColor: Int = getPrefInt(
                "colorPrimary",
                getCompatColor(R.color.md_green_100)
            )
            val accentColor: Int = getPrefInt(
                "colorAccent", getCompatColor(R.color.md_red_800)
            )
            var backgroundColor: Int = getPrefInt(
                "colorBackground",
                getCompatColor(R.color.md_green_100)
            )
            // The day branch uses the opposite test: it resets the background to md_green_100 and
            // saves it when checkColor returns false.
            if(!ColorUtils.checkColor(backgroundColor))
            {
                backgroundColor = getCompatColor(R.color.md_green_100)
                putPrefInt("colorBackground",backgroundColor)
            }
            val bottomBackground: Int = getPrefInt(
                "colorBottomBackground", getCompatColor(R.color.md_light_green_50)
            )

            val builder = StatusBarBuilder(this, null)
            builder.setDarkMode(true)
            builder.setPrimaryColor(
                ColorUtils.withAlpha(
                    primaryColor,
                    1f
                )
            )
            builder.setAccentColor(
                ColorUtils.withAlpha(
                    accentColor,
                    1f
                )
            )
            builder.setBackgroundColor(
                ColorUtils.withAlpha(
                    backgroundColor,
                    1f
                )
            )
            builder.setBottomBackgroundColor(
                ColorUtils.withAlpha(
                    bottomBackground,
                    1f
                )
            )
            builder.commit()


        }
        // This is based on isNightTheme(), not isNight. Any mode for which isNightTheme() is true
        // therefore gets MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(
            if (ThemeMode.isNightTheme()) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
        LiveEventBus.get<String>("RECREATE").post("")

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masking uiMode keeps only the night bits. The check passes for YES or NO and skips
        // UI_MODE_NIGHT_UNDEFINED, so applyTheme runs on every defined day/night change.
        if (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES || newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
            applyTheme()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Must come before every call that reaches App.instance, including applyTheme further
        // down.
        instance = this;

        androidId=Settings.System.getString(contentResolver,Settings.Secure.ANDROID_ID);


        K17ContentProvider.init(this,"YOUR_K17_APP_ID","YOUR_K17_APP_KEY")

        ConfigInitializer.init(this)

        LitePal.initialize(this) //初始化

        database = BookDatabase.get()

        // Looking up the app's own package, so the result describes the running app.
        val pi = packageManager.getPackageInfo(packageName, 0)
        if (pi != null) {
            versionName=pi.versionName
        }

        // Notification channels exist only from API 26 (O). Both channels use low importance with
        // lights, vibration and sound turned off, so download and read-aloud notifications appear
        // silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.run {
                var channel = NotificationChannel("channel_download",
                    getString(R.string.action_download),
                    NotificationManager.IMPORTANCE_LOW).apply {
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                }
                val channel1 = NotificationChannel("channel_read_aloud",
                    getString(R.string.read_aloud),
                    NotificationManager.IMPORTANCE_LOW).apply {
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                }
                createNotificationChannels(listOf(channel, channel1))
            }
        }

        // Starts the analytics SDK with channel "store-google" and the phone device type, then
        // turns on its logging and encryption.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "store-google",
            UMConfigure.DEVICE_TYPE_PHONE, "")
        UMConfigure.setLogEnabled(true)
        UMConfigure.setEncryptEnabled(true)

        // Starts crash reporting with the application context. The last argument, false, turns off
        // the SDK's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Runs once at startup. After that, only onConfigurationChanged calls it again.
        applyTheme()

        // The ads SDK is initialized before any interstitial is created below.
        MobileAds.initialize(this)


        // Each interstitial goes through the same steps: create it, set its unit id, start loading
        // with a fresh AdRequest, then attach its own Show*Task listener.
        inAppAd1 = InterstitialAd(this)
        inAppAd1.adUnitId = "YOUR_AD_UNIT_ID_APP_1"
        val adRequest1 = AdRequest.Builder().build()
        inAppAd1.loadAd(adRequest1)
        val inappAd1Listener = ShowAppAd1Task()
        inAppAd1.adListener = inappAd1Listener

        inAppAd2 = InterstitialAd(this)
        inAppAd2.adUnitId = "YOUR_AD_UNIT_ID_APP_2"
        val adRequest2 = AdRequest.Builder().build()
        inAppAd2.loadAd(adRequest2)
        val inappAd2Listener = ShowAppAd2Task()
        inAppAd2.adListener = inappAd2Listener

        inAppAd3 = InterstitialAd(this)
        inAppAd3.adUnitId = "YOUR_AD_UNIT_ID_APP_3"
        val adRequest3 = AdRequest.Builder().build()
        inAppAd3.loadAd(adRequest3)
        val inappAd3Listener = ShowAppAd3Task()
        inAppAd3.adListener = inappAd3Listener



        inReadAd1 = InterstitialAd(this)
        inReadAd1.adUnitId = "YOUR_AD_UNIT_ID_READ_1"
        val adReadRequest1 = AdRequest.Builder().build()
        inReadAd1.loadAd(adReadRequest1)
        val inReadlistener = ShowReadAd1Task()
        inReadAd1.adListener = inReadlistener


        inReadAd2 = InterstitialAd(this)
        inReadAd2.adUnitId = "YOUR_AD_UNIT_ID_READ_2"
        val adReadRequest2 = AdRequest.Builder().build()
        inReadAd2.loadAd(adReadRequest2)
        val inReadAd2listener = ShowReadAd2Task()
        inReadAd2.adListener = inReadAd2listener



        inReadAd3 = InterstitialAd(this)
        inReadAd3.adUnitId = "YOUR_AD_UNIT_ID_READ_3"
        val adReadRequest3 = AdRequest.Builder().build()
        inReadAd3.loadAd(adReadRequest3)
        val inReadAd3listener = ShowReadAd3Task()
        inReadAd3.adListener = inReadAd3listener

        //消息总线
        LiveEventBus.config()
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false)

        // ActivityTracker receives every activity lifecycle callback. The observer added next is
        // attached to the process lifecycle, so its ON_START runs when the first activity of the
        // app becomes visible.
        registerActivityLifecycleCallbacks(ActivityTracker)

        //显示广告
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserverIn())


    }


    /**
     * Uses the same VIP check as ApplicationObserverIn but listens for ON_CREATE and shows read
     * ads. It has no counter, so whenever it fires and the user is not VIP, one ad is tried.
     */
    class ApplicationObserverInRead : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onForeground() {

            var bothvip = false

            var user = UserSession.currentUser

            //判断vip时间
            if (user != null ) {
                val currentTime = Date().getTime()

                // A user counts as VIP only if vipStatus is 1 and the current time is strictly
                // between start and end. For example, with start 1000, end 2000 and now 2000, the
                // user is not VIP. Because of short-circuiting, the !! on the times is reached
                // only when vipStatus is 1.
                if (user.vipStatus == 1
                    && currentTime > user.vipStartTime!!
                    && currentTime < user.vipEndTime!!
                ) {
                    bothvip = true
                } else {
                    bothvip = false
                }
            }
            else{
                bothvip = false
            }

            if(bothvip){
                return
            }



            // Shows the first ad that has finished loading. If none of the three is loaded,
            // nothing is shown and nothing is queued for later.
            if (inReadAd1.isLoaded) {
                inReadAd1.show()
            }
            else{
                if (inReadAd2.isLoaded) {
                    inReadAd2.show()
                }
                else{
                    if (inReadAd3.isLoaded) {
                        inReadAd3.show()
                    }
                }

            }
        }
    }


    class ApplicationObserverIn : LifecycleObserver  {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {

            var bothvip = false

            var user = UserSession.currentUser

            //判断vip时间
            if (user != null ) {
                val currentTime = Date().getTime()

                if (user.vipStatus == 1
                    && currentTime > user.vipStartTime!!
                    && currentTime < user.vipEndTime!!
                ) {
                    bothvip = true
                } else {
                    bothvip = false
                }
            }
            else{
                bothvip = false
            }

            if(bothvip){
                return
            }


            // The counter is incremented before the parity test. Starts 1, 2, 3 give counts 1, 2,
            // 3, so ads are tried on the first and third starts and skipped on the second.
            adShowCounter++
            //每隔一次显示一次，不能连着全显示
            if (adShowCounter % 2 == 0) {
                return
            }


            // Same fallback order as for the read ads: ad 1 first, then 2, then 3.
            if (inAppAd1.isLoaded) {
                inAppAd1.show()
            }
            else{
                if (inAppAd2.isLoaded) {
                    inAppAd2.show()
                }
                else{
                    if (inAppAd3.isLoaded) {
                        inAppAd3.show()
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {

        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Empties Glide's in-memory cache entirely when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Once the UI is hidden, the memory cache is cleared fully. trimMemory(level) is still
        // called for every level, including this one.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }
}
