/*
 * Opens the two solvers from the Solvers tab and checks their printed results and, for the
 * grapher, the drawn pixels. openSolver confirms which activity a row starts before building that
 * activity from the intent. enter types into fields, taps a button and reads back a result view,
 * and solve fills the six matrix fields in the order a, b, c, d, p, q.
 */
package soltelin.eczmath

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import soltelin.eczmath.equations.LinearGraphActivity
import soltelin.eczmath.equations.LinearGraphView
import soltelin.eczmath.fragments.SolversFragment
import soltelin.eczmath.matrixsolver.MatricesActivity

@RunWith(RobolectricTestRunner::class)
class SolversTest {

    /** Taps the Solvers row [row], checks that it starts [screen], and opens that screen. */
    private fun <T : AppCompatActivity> openSolver(row: Int, screen: Class<T>): T {
        val main = launchMain()
        val intent = main.tapRow(main.tab<SolversFragment>(2).list(), row)
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun AppCompatActivity.enter(button: Int, result: Int, vararg fields: Pair<Int, String>): String {
        fields.forEach { (id, value) -> findViewById<EditText>(id).setText(value) }
        findViewById<Button>(button).performClick()
        return findViewById<TextView>(result).text.toString()
    }

    private fun MatricesActivity.solve(a: String, b: String, c: String, d: String, p: String, q: String) =
        enter(R.id.btn_solve, R.id.tv_result, R.id.matrix_a to a, R.id.matrix_b to b, R.id.matrix_c to c,
            R.id.matrix_d to d, R.id.column_p to p, R.id.column_q to q)

    @Test
    fun matricesSolverSolvesTwoEquations() {
        val solver = openSolver(0, MatricesActivity::class.java)
        // det = 2·(-1) - 1·1 = -3; d/det = 1/3 rounds to 0.3333 and a/det = -2/3 rounds to
        // -0.6667; x = (-5 - 1) / -3 = 2 and y = (2 - 5) / -3 = 1.
        assertEquals("Determinant = -3\nInverse = [0.3333  0.3333; 0.3333  -0.6667]\nx = 2, y = 1",
            solver.solve("2", "1", "1", "-1", "5", "1"))
        // det = 0.5·4 + 1.5·2 = 5; x = (10 - 1.5) / 5 = 1.7 and y = (0.5 + 5) / 5 = 1.1.
        assertEquals("Determinant = 5\nInverse = [0.8  -0.3; 0.4  0.1]\nx = 1.7, y = 1.1",
            solver.solve("0.5", "1.5", "-2", "4", "2.5", "1"))
        assertEquals("Please enter a number in every field.", solver.solve("1", "", "3", "4", "5", "6"))
        // Both products are 0.06, so the determinant is 0.00 and the singular branch is taken.
        assertEquals("The determinant is 0, so the matrix has no inverse and the equations have no unique solution.",
            solver.solve("0.1", "0.2", "0.3", "0.6", "1", "2"))
        shadowOf(solver).clickMenuItem(android.R.id.home)
        assertTrue(solver.isFinishing)
    }

    /**
     * Native graphics mode is needed so that drawing into a bitmap gives real pixels to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun linearGraphingPlotsTheLine() {
        val grapher = openSolver(1, LinearGraphActivity::class.java)
        val graph = grapher.findViewById<LinearGraphView>(R.id.graph_view)
        fun plot(m: String, c: String) = grapher.enter(R.id.btn_plot, R.id.tv_equation, R.id.et_gradient to m, R.id.et_intercept to c)
        // Redraws the whole view into a new bitmap and reads the pixel at the point's mapped
        // position; createBitmap needs the view to have a non-zero size.
        fun colorAt(x: Float, y: Float): Int {
            val bitmap = Bitmap.createBitmap(graph.width, graph.height, Bitmap.Config.ARGB_8888)
            graph.draw(Canvas(bitmap))
            return bitmap.getPixel(graph.toPixelX(x).toInt(), graph.toPixelY(y).toInt())
        }

        assertEquals("y = 2x + 1", plot("2", "1"))
        // (2, 5) and (-3, -5) lie on y = 2x + 1 and (2, -5) does not; the 6 px stroke covers the
        // pixel position after truncation.
        assertEquals(LinearGraphView.LINE_COLOR, colorAt(2f, 5f))
        assertEquals(LinearGraphView.LINE_COLOR, colorAt(-3f, -5f))
        assertNotEquals(LinearGraphView.LINE_COLOR, colorAt(2f, -5f))

        assertEquals("y = -0.5x - 3", plot("-0.5", "-3"))
        // On y = -0.5x - 3, x = 4 gives -5, while x = 2 gives -4, not 5.
        assertEquals(LinearGraphView.LINE_COLOR, colorAt(4f, -5f))
        assertNotEquals(LinearGraphView.LINE_COLOR, colorAt(2f, 5f))

        assertEquals("Please enter both the gradient m and the intercept c.", plot("2", ""))
        // The empty intercept clears the line, so the point that was on it now shows background.
        assertNotEquals(LinearGraphView.LINE_COLOR, colorAt(4f, -5f))
        shadowOf(grapher).clickMenuItem(android.R.id.home)
        assertTrue(grapher.isFinishing)
    }
}
