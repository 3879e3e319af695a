/*
 * Runs the start screen against the served data in a 360 by 640 dp xhdpi configuration. Native
 * graphics make drawing produce real pixels. It then opens whatever activity the start asked for,
 * from the class named in its intent. For each screen, show prints the visible texts and writes a
 * PNG of the window.
 */
package org.melvorix.client1

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the program in Robolectric from its launcher against the
 * backend stand-in, prints what each screen shows and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun start() {
        val starter = Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as android.app.Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        show("start screen", starter.get(), "target/start-screen.png")

        // Nothing else runs when the start opened no activity.
        val next = app.nextStartedActivity ?: return println("The start did not open another screen.")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        backend.idleUntil()
        show("main screen (${next.component!!.shortClassName})", activity.get(), "target/main-screen.png")
    }

    private fun show(name: String, activity: Activity, file: String) {
        val root = activity.window.decorView
        println("== $name: ${texts(root).joinToString(" | ").ifEmpty { "(no text)" }}")
        // A window that was never laid out has zero size, and createBitmap refuses zero, so each
        // side is raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    /**
     * Walks depth first in child order; a hidden view drops its whole subtree, and blank texts are
     * left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
