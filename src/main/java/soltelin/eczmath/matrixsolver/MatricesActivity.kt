/*
 * Solves two linear equations in two unknowns with exact BigDecimal arithmetic and shows the
 * determinant, the inverse and the solution as text. Each tap passes all six fields through solve,
 * and its returned message or result lines replace tv_result. formatNumber is top-level, so the
 * graphing screen prints numbers the same way.
 */
package soltelin.eczmath.matrixsolver

import soltelin.eczmath.R
import soltelin.eczmath.prefs.UserPrefs

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.activity_matrices.*

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Solves ax + by = p, cx + dy = q as the matrix equation A(x, y) = B with A = [a b; c d], B = (p, q).
 */
class MatricesActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPrefs = UserPrefs(this)

        // The theme must be set before setContentView inflates the layout.
        setupTheme()

        setContentView(R.layout.activity_matrices)
        setupToolbar()
        btn_solve.setOnClickListener { tv_result.text = solve() }
    }

    private fun solve(): String {
        // The return inside the inlined map lambda leaves solve itself, so the first empty or
        // non-numeric field ends it with this message.
        val numbers = listOf(matrix_a, matrix_b, matrix_c, matrix_d, column_p, column_q)
            .map { it.text.toString().toBigDecimalOrNull() ?: return "Please enter a number in every field." }
        // List destructuring stops at component5, so q is read by index.
        val (a, b, c, d, p) = numbers
        val q = numbers[5]
        val det = a * d - b * c
        // signum ignores scale where equals would not: 0.1·0.6 - 0.2·0.3 gives 0.00, which counts
        // as zero here.
        if (det.signum() == 0) return "The determinant is 0, so the matrix has no inverse " +
                "and the equations have no unique solution."
        // A^-1 = (1/det)[d -b; -c a], and (x, y) = A^-1 B
        val overDet = { n: BigDecimal -> formatNumber(n.divide(det, 4, RoundingMode.HALF_UP)) }
        // overDet divides to four places, half up. x and y divide their exact numerators once
        // rather than reusing rounded inverse entries: a=2, b=1, c=1, d=-1, p=5, q=1 give det =
        // -3, x = -6 / -3 = 2 and y = -3 / -3 = 1.
        return "Determinant = ${formatNumber(det)}\n" +
                "Inverse = [${overDet(d)}  ${overDet(-b)}; ${overDet(-c)}  ${overDet(a)}]\n" +
                "x = ${overDet(d * p - b * q)}, y = ${overDet(a * q - c * p)}"
    }

    private fun setupTheme() {
        if(userPrefs.getCurrTheme().equals(getString(R.string.theme_light)))
            setTheme(R.style.AppTheme)
        else setTheme(R.style.DarkTheme)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        toolbarTitle.text = "Matrices Solver"
        toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        supportActionBar!!.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_home_up)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}

/**
 * Drops needless trailing zeros: 2.50 prints as 2.5, 3.0 as 3.
 */
fun formatNumber(value: BigDecimal): String = value.stripTrailingZeros().toPlainString()
