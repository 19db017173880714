/*
 * Stand-in for the device: the start command runs App and MainActivity in Robolectric and reads commands from
 * standard input, one a line: list | click <id or text> | type <id> <text> | back | settle | shot <file.png> | quit.
 */
package stubs.device

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.brarotix.tuzibook.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Shell {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()

    @Test
    fun run() {
        stack.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        settle()
        println("ready")
        while (true) {
            val line = readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "list" -> list()
                    "click" -> find(arg)?.performClick() ?: println("no view $arg")
                    "type" -> arg.split(" ", limit = 2).let { (find(it[0]) as EditText).setText(it.getOrElse(1) { "" }) }
                    "back" -> top.onBackPressed()
                    "settle" -> {}
                    "shot" -> shot(arg)
                    "quit" -> break
                    else -> println("unknown command $cmd")
                }
                settle()
                println("ok")
            } catch (e: Exception) {
                println("error $e")
            }
        }
    }

    /** Runs the main looper and background work until nothing is left, starting and ending activities on the way. */
    private fun settle() {
        var quiet = 0
        while (quiet < 2) {
            com.brarotix.tuzibook.settle()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val next = app.nextStartedActivity
            if (next != null && next.component != null) {
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                stack.lastOrNull()?.pause()?.stop()
                stack.add(Robolectric.buildActivity(cls, next).setup())
                quiet = 0
            } else if (stack.isNotEmpty() && top.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                if (stack.isEmpty()) { println("app closed"); return }
                stack.last().restart().resume()
                quiet = 0
            } else {
                quiet++
            }
        }
    }

    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return listOfNotNull(top.window.decorView, dialog?.takeIf { it.isShowing }?.window?.decorView)
    }

    private fun walk(v: View, out: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
    }

    private fun views() = ArrayList<View>().also { out -> roots().forEach { walk(it, out) } }

    private fun idName(v: View) = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null } else null

    private fun list() {
        println("activity ${top.javaClass.simpleName}")
        for (v in views()) {
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val id = idName(v)
            if (id != null || text != null) println("${v.javaClass.simpleName} ${id ?: "-"} ${text ?: ""}".trim())
        }
        ShadowToast.getTextOfLatestToast()?.let { println("toast $it") }
    }

    private fun find(key: String): View? = views().let { all ->
        all.lastOrNull { idName(it) == key } ?: all.lastOrNull { (it as? TextView)?.text?.toString() == key }
            ?.let { generateSequence(it) { v -> (v.parent as? View) }.firstOrNull { v -> v.hasOnClickListeners() } ?: it }
    }

    private fun shot(file: String) {
        val root = roots().last()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }
}
