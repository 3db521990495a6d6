/*
 * Shows a two-column grid of other apps under a banner ad, themed from the same stored preference
 * as the other screens. Names and links come from two string-array resources handed to
 * MoreAppsAdapter as parallel lists, so entry i of one belongs with entry i of the other. Both the
 * toolbar's up arrow and the back key close the screen.
 */
package soltelin.eczmath.activities

import soltelin.eczmath.R
import soltelin.eczmath.adapters.MoreAppsAdapter
import soltelin.eczmath.prefs.UserPrefs

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MoreAppsActivity : AppCompatActivity() {

  private lateinit var userPrefs: UserPrefs

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    userPrefs = UserPrefs(this)

    // The theme is set before setContentView so the inflated layout uses it.
    setupTheme()

    setContentView(R.layout.activity_recyclerview)
    setupToolbar()
    // The ad SDK is initialised with the app id before the banner request is made.
    MobileAds.initialize(this,getString(R.string.admob_id))
    findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    val app_names = resources.getStringArray(R.array.app_names).asList()
    val app_links = resources.getStringArray(R.array.app_links).asList()
    // with makes the RecyclerView the receiver, so layoutManager, adapter and context below are
    // its properties. The 2 is the grid's column count.
    with(findViewById<RecyclerView>(R.id.recyclerview_main)) {
      layoutManager = GridLayoutManager(this@MoreAppsActivity,2)
      adapter = MoreAppsAdapter(context,app_names,app_links)

    }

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
    toolbarTitle.text = "Get More Apps"
    toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
    supportActionBar!!.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM)
    // Enables the up arrow with a custom icon; its click arrives as android.R.id.home in
    // onOptionsItemSelected.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setDisplayShowHomeEnabled(true)
    supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_home_up)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // The up arrow only finishes, returning to whatever screen started this one.
    if (id == android.R.id.home) finish()
    return super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    finish()
  }
}
