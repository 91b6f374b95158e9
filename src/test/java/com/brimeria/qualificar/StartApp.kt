/*
 * Finds the launcher activity through the package manager's launch Intent, builds it through its
 * whole start-up, and idles the main looper so that posted work has run. It then reads the settled
 * decor view twice: once for its texts and once to draw it. The drawing works only because setup
 * has already measured and laid out the view.
 */
package com.brimeria.qualificar

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a phone's launcher does, prints the texts on the screen and writes
 * target/start.png. Run with `mvn -B test -Dtest=StartApp`; not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch Intent is null when the manifest declares no launcher activity, and the !!
        // then fails the run.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.window.decorView
        printTexts(screen)
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The relative path is resolved from the working directory, so the target folder must
        // already exist for the stream to open.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/start.png")
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // getGlobalVisibleRect is false for a text clipped entirely off screen, so only texts that
        // can be seen get printed.
        if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
