/*
 * Reads a gradient and an intercept as text, passes them to the graph view as doubles and prints
 * the equation beneath it. onCreate applies the saved theme before inflating the layout, then sets
 * up the toolbar and the plot button. Each tap works from the current text alone, so nothing
 * carries over between taps.
 */
package soltelin.eczmath.equations

import soltelin.eczmath.R
import soltelin.eczmath.matrixsolver.formatNumber
import soltelin.eczmath.prefs.UserPrefs

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.activity_linear_graph.*

class LinearGraphActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPrefs = UserPrefs(this)

        // The theme must be set before setContentView inflates the layout.
        setupTheme()

        setContentView(R.layout.activity_linear_graph)
        setupToolbar()
        btn_plot.setOnClickListener { plot() }
    }

    private fun plot() {
        // toBigDecimalOrNull gives null for empty or non-numeric text, and a single null clears
        // the whole line from the view.
        val m = et_gradient.text.toString().toBigDecimalOrNull()
        val c = et_intercept.text.toString().toBigDecimalOrNull()
        if (m == null || c == null) {
            graph_view.plot(null, null)
            tv_equation.text = "Please enter both the gradient m and the intercept c."
            return
        }
        graph_view.plot(m.toDouble(), c.toDouble())
        // The sign comes from c and its absolute value follows it, so m = -0.5, c = -3 reads "y =
        // -0.5x - 3" and not "+ -3"; c = 0 takes the plus branch.
        tv_equation.text = "y = ${formatNumber(m)}x ${if (c.signum() < 0) "-" else "+"} ${formatNumber(c.abs())}"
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
        toolbarTitle.text = "Linear Graphing"
        toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        // setDisplayOptions replaces every display flag with the custom-view flag alone, so the
        // home-as-up settings must come after it.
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
