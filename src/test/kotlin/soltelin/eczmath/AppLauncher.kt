/*
 * Builds the main activity through create, start, resume and visible, draws its whole window into
 * a bitmap and writes it as a PNG, then prints the title and the file's location. Native graphics
 * mode makes the draw produce real pixels, and the path is relative to the working directory.
 */
package soltelin.eczmath

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import soltelin.eczmath.activities.MainActivity
import java.io.File

/**
 * Starts the app as the launcher would, then saves its main screen to target/main-screen.png.
 * Not a test: run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.title}: main screen saved to ${file.absolutePath}")
    }
}
