/*
 * Tracks live activities through lifecycle callbacks. An activity joins the list when it is
 * created and leaves it when it is destroyed; the other callbacks do nothing.
 */
package app.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the activities that are alive (registered by App). */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /**
     * Matches the exact class, so subclasses do not count; the result stays true while any
     * instance of that class is alive.
     */
    fun contains(clazz: Class<*>) = activities.any { it.javaClass == clazz }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
    override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
