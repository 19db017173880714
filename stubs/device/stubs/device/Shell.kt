/* Stand-in for the device: the start command runs App and MainActivity in Robolectric and reads commands from
 * standard input, one a line (README). It does the system's part: back as a key, started services (and the
 * text-to-speech engine, whose speech it prints), activity results, singleTask and clear-top launches, the process
 * going to the background and back, the frames of a pager's smooth scroll, and the gestures that the jobs use.
 */
package stubs.device

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brarotix.tuzibook.TestApp
import com.brarotix.tuzibook.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Shell {
    /** An activity on the back stack, with the intent and request code it was started with. */
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent?, val requestCode: Int)

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    private val top get() = stack.last().controller.get()
    private val services = HashMap<String, ServiceController<out Service>>()
    private var startId = 0
    private var speech: TextToSpeech? = null
    private var spoken = 0
    private var speechStopped = false
    private var inBackground = false

    @Test
    fun run() {
        // `server` lines that come first take effect before the app opens
        var next = readLine()
        while (next != null && next.trim().startsWith("server ")) {
            server(next.trim().substringAfter(' ').trim())
            println("ok")
            next = readLine()
        }
        stack.add(Entry(Robolectric.buildActivity(MainActivity::class.java).setup(), null, -1))
        settle()
        println("ready")
        while (stack.isNotEmpty()) {
            val line = next ?: readLine() ?: break
            next = null
            val cmd = line.trim().substringBefore(' ')
            val arg = line.trimStart().substringAfter(' ', "")
            if (cmd.isEmpty()) continue
            try {
                if (inBackground && cmd != "quit") foreground()
                when (cmd) {
                    "list" -> list()
                    "click" -> find(arg)?.let { click(it) } ?: link(arg)
                    "longclick" -> clickable(view(arg)) { it.hasOnLongClickListeners() }.performLongClick()
                    "doubleclick" -> clickable(view(arg)) { it.hasOnClickListeners() }.let { it.performClick(); it.performClick() }
                    "type" -> (view(arg.substringBefore(' ')) as EditText).let { it.requestFocus(); it.setText(arg.substringAfter(' ', "")) }
                    "enter" -> (view(arg) as TextView).let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
                    "seek" -> seek(view(arg.substringBefore(' ')) as SeekBar, arg.substringAfter(' ').trim().toInt())
                    "refresh" -> refresh(view(arg))
                    "scroll" -> (view(arg) as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
                    "menu" -> menu(arg)
                    "back" -> back()
                    "media" -> for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
                            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
                    }
                    "background" -> { background(arg.trim().toLongOrNull() ?: 60); foreground() }
                    "server" -> server(arg.trim())
                    "settle" -> {}
                    "shot" -> shot(arg.trim())
                    "quit" -> break
                    else -> println("unknown command $cmd")
                }
                settle()
                if (stack.isNotEmpty() && shadowOf(top).isTaskMovedToBack) {
                    ReflectionHelpers.setField(shadowOf(top), "isTaskMovedToBack", false)
                    println("task moved to back")
                    background(1)
                }
                println("ok")
            } catch (e: Exception) {
                println("error $e")
            }
        }
    }

    /** Runs the main looper and background work until nothing is left, doing the system's part on the way. */
    private fun settle() {
        var quiet = 0
        while (quiet < 2 && stack.isNotEmpty()) {
            com.brarotix.tuzibook.settle()
            quiet = if (step()) 0 else quiet + 1
        }
    }

    /** Does one thing that the system has to do; false when there is none. */
    private fun step(): Boolean {
        val started = shadowOf(top).nextStartedActivityForResult
        if (started?.intent?.component != null) return true.also { launch(started) }
        shadowOf(app).nextStartedService?.let { intent ->
            val name = intent.component!!.className
            val service = services.getOrPut(name) {
                println("service ${name.substringAfterLast('.')} started")
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create()
            }
            service.withIntent(intent).startCommand(0, ++startId)
            return true
        }
        val stopped = shadowOf(app).nextStoppedService?.component?.className
            ?: services.keys.firstOrNull { shadowOf(services[it]!!.get()).isStoppedBySelf }
        if (stopped != null) {
            services.remove(stopped)?.destroy()?.also { println("service ${stopped.substringAfterLast('.')} stopped") }
            return true
        }
        if (speak()) return true
        val pagers = views().filterIsInstance<ViewPager>()
            .filter { ReflectionHelpers.getField<Int>(it, "mScrollState") == ViewPager.SCROLL_STATE_SETTLING }
        if (pagers.isNotEmpty()) {
            // a frame: the clock moves on and a pager that scrolls smoothly to its page draws its next step
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            pagers.forEach { it.computeScroll() }
            return true
        }
        val finishing = stack.indexOfLast { it.controller.get().isFinishing }
        if (finishing < 0) return false
        val done = stack.removeAt(finishing)
        if (finishing < stack.size) return true.also { done.controller.destroy() }
        done.controller.pause()
        if (stack.isNotEmpty()) {
            val below = stack.last().controller.restart()
            if (done.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(done.intent, shadowOf(done.controller.get()).resultCode,
                    shadowOf(done.controller.get()).resultIntent)
            }
            below.resume()
        } else {
            println("app closed")
        }
        done.controller.stop().destroy()
        return true
    }

    /** Starts the activity, or returns to the live one for singleTask and FLAG_ACTIVITY_CLEAR_TOP. */
    private fun launch(started: ShadowActivity.IntentForResult) {
        val intent = started.intent
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull()
        val live = stack.indexOfLast { it.controller.get().javaClass == cls }
        val current = stack.last().controller.pause()
        // Only singleTask and FLAG_ACTIVITY_CLEAR_TOP reach a live instance. singleTop and
        // FLAG_ACTIVITY_SINGLE_TOP are not read, so launching the class already on top builds a
        // second instance, whereas Android gives the intent to the instance on top through
        // onNewIntent.
        if (live >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            // Take an activity of standard launch mode started with FLAG_ACTIVITY_CLEAR_TOP but
            // without FLAG_ACTIVITY_SINGLE_TOP. Android finishes the live instance and creates a
            // new one. Here the live instance is kept and only receives onNewIntent, in this
            // branch and at the restart below.
            if (live == stack.lastIndex) return current.newIntent(intent).resume().let {}
            current.stop()
            while (stack.size > live + 1) stack.removeAt(stack.lastIndex).controller.destroy()
            stack.last().controller.restart().newIntent(intent).resume()
        } else {
            stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), intent, started.requestCode))
            current.stop()
        }
    }

    /**
     * The text-to-speech engine: init answers success and each text it is asked to speak is printed. No utterance
     * ends by itself (the app hears no progress), so a chapter is spoken until the user pauses or stops it.
     */
    private fun speak(): Boolean {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return false
        if (tts !== speech) {
            speech = tts
            spoken = 0
            // Init always answers SUCCESS here. A real engine can answer ERROR, for example when
            // no speech engine is available.
            shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            tts.setOnUtteranceProgressListener(null)
            return true
        }
        val texts = shadowOf(tts).spokenTextList
        texts.drop(spoken).forEach { println("speak $it") }
        spoken = texts.size
        if (shadowOf(tts).isStopped != speechStopped) {
            speechStopped = !speechStopped
            if (speechStopped) println("speech stopped")
        }
        return false
    }

    /** The top activity stops and the clock moves on, as when the user leaves the app. */
    private fun background(seconds: Long) {
        stack.last().controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        inBackground = true
    }

    private fun foreground() {
        inBackground = false
        stack.last().controller.restart().resume()
    }

    /** Back as a key (down, then up) to the showing dialog, else to the top activity. */
    private fun back() {
        val dialog = dialog()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(action, KeyEvent.KEYCODE_BACK)
            if (dialog != null) dialog.dispatchKeyEvent(event) else top.dispatchKeyEvent(event)
        }
    }

    /** `server backend|content down|up`: takes a stand-in server out of service and back. */
    private fun server(arg: String) {
        val (name, state) = arg.split(" ").let { it[0] to it.getOrElse(1) { "" } }
        val down = when (state) { "down" -> true; "up" -> false; else -> throw IllegalArgumentException("down or up") }
        when (name) {
            "backend" -> TestApp.backend.setDown(down)
            "content" -> TestApp.content.setDown(down)
            else -> throw IllegalArgumentException("backend or content")
        }
    }

    /**
     * A click on a row of an AdapterView is its item click; else the view (or the nearest clickable parent, or else the
     * clickable view on the screen inside it, such as the picture that a banner shows) is clicked.
     */
    private fun click(v: View) {
        val row = generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
        if (row != null) {
            val list = row.parent as AdapterView<*>
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
        } else {
            (generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
                ?: ArrayList<View>().also { walk(v, it) }.firstOrNull { it.hasOnClickListeners() && it.getGlobalVisibleRect(Rect()) }
                ?: v).performClick()
        }
    }

    private fun clickable(v: View, test: (View) -> Boolean) = generateSequence(v) { it.parent as? View }.firstOrNull(test) ?: v

    /** Moves the bar to the value as a drag does: tracking starts, the progress changes from the user, tracking stops. */
    private fun seek(bar: SeekBar, value: Int) {
        val listener = ReflectionHelpers.getField<SeekBar.OnSeekBarChangeListener?>(bar, "mOnSeekBarChangeListener")
        listener?.onStartTrackingTouch(bar)
        ProgressBar::class.java.getDeclaredMethod("setProgressInternal", Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(bar, value, true, false)
        listener?.onStopTrackingTouch(bar)
    }

    /** A pull on the swipe-refresh view in or at v: its spinner shows and its listener is told. */
    private fun refresh(v: View) {
        val swipe = ArrayList<View>().also { walk(v, it) }.filterIsInstance<SwipeRefreshLayout>().first()
        swipe.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener?>(swipe, "mListener")?.onRefresh()
    }

    /** A toolbar's or the action bar's menu item (also from the overflow or a submenu) by its id or title. */
    private fun menu(key: String) {
        for (toolbar in views().filterIsInstance<Toolbar>()) {
            val item = items(toolbar.menu).firstOrNull { name(it.itemId) == key || it.title?.toString() == key }
            if (item != null) return toolbar.menu.performIdentifierAction(item.itemId, 0).let {}
        }
        throw IllegalArgumentException("no menu item $key")
    }

    /** The menu's visible items, each followed by those of its submenu. */
    private fun items(menu: Menu): List<MenuItem> = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
        .flatMap { item -> listOf(item) + (item.subMenu?.let { items(it) } ?: emptyList()) }

    /** The top activity's window and the dialog that it shows. */
    private fun roots(): List<View> = listOfNotNull(top.window.decorView, dialog()?.window?.decorView)

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
    }

    private fun walk(v: View, out: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
    }

    /** The views on the screen: shown, and with some part inside the window. */
    private fun views() = ArrayList<View>().also { out -> roots().forEach { walk(it, out) } }.filter { it.getGlobalVisibleRect(Rect()) }

    private fun name(id: Int) = if (id > 0) try { app.resources.getResourceEntryName(id) } catch (e: Exception) { null } else null

    private fun list() {
        println("activity ${top.javaClass.simpleName}")
        val all = views()
        for (v in all) {
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val id = name(v.id)
            if (id != null || text != null) println("${v.javaClass.simpleName} ${id ?: "-"} ${text ?: ""}".trim())
        }
        for (toolbar in all.filterIsInstance<Toolbar>()) {
            items(toolbar.menu).forEach { println("MenuItem ${name(it.itemId) ?: "-"} ${it.title ?: ""}".trim()) }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("toast $it") }
    }

    /** `<id or text>[#n]`: the n-th view on the screen (the first by default) with that id or text. */
    private fun find(key: String): View? {
        val n = key.substringAfterLast('#', "").toIntOrNull()
        val name = if (n != null) key.substringBeforeLast('#') else key
        return views().filter { name(it.id) == name || (it as? TextView)?.text?.toString() == name }.getOrNull((n ?: 1) - 1)
    }

    private fun view(key: String) = find(key) ?: throw IllegalArgumentException("no view $key")

    /** Clicks a link (ClickableSpan) in a text on the screen by its words. */
    private fun link(words: String) {
        for (v in views().filterIsInstance<TextView>()) {
            val text = v.text as? Spanned ?: continue
            val span = text.getSpans(0, text.length, ClickableSpan::class.java)
                .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == words } ?: continue
            return span.onClick(v)
        }
        throw IllegalArgumentException("no view $words")
    }

    private fun shot(file: String) {
        val root = roots().last()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }
}
