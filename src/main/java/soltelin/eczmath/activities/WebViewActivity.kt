/*
 * Displays one bundled HTML page in a WebView, chosen by a unit name passed in the intent, with a
 * banner ad and a preloaded interstitial. Each open saves a reader count in UserPrefs. When the
 * user backs out of the page, that count decides whether the more-apps screen opens and whether
 * the interstitial is shown.
 */
package soltelin.eczmath.activities

import soltelin.eczmath.R
import soltelin.eczmath.prefs.UserPrefs

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : AppCompatActivity() {
    // Created and loading in onCreate, and shown later from onBackPressed only if the load has
    // finished by then.
    private var mInterstitialAd: InterstitialAd? = null

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPrefs = UserPrefs(this)

        setupTheme()

        setContentView(R.layout.activity_webview)

        MobileAds.initialize(applicationContext,getString(R.string.admob_id))
        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())

        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.fs1id)
        }
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())

        userPrefs.saveReaderCount()


        val unitnumber = intent.getStringExtra(getString(R.string.unit))
        val localhtml = "file:///android_asset/html/$unitnumber.htm"
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = false
        webView.loadUrl(localhtml)

    }

    private fun setupTheme() {
        if(userPrefs.getCurrTheme().equals(getString(R.string.theme_light)))
            setTheme(R.style.AppTheme)
        else setTheme(R.style.DarkTheme)
    }

    override fun onBackPressed() {
        // Back steps through the page's link history first, and only when none is left do the
        // count checks and finish run.
        if (webView.canGoBack()) webView.goBack()
        else{
        // With the count from UserPrefs, a multiple of 5 opens MoreAppsActivity and a multiple of
        // 7 shows the interstitial. So 10 does only the first, 14 only the second, and 35 both.
        if(userPrefs.getReaderCount() % 5 == 0)
        {
            val intent = Intent(this,MoreAppsActivity::class.java)
            startActivity(intent)
        }
        if(userPrefs.getReaderCount() % 7 == 0) {
            if (mInterstitialAd!!.isLoaded) {
                mInterstitialAd!!.show()
            } else {
                Log.d(WebViewActivity::class.java.name, "The interstitial wasn't loaded yet.")
            }
        }
        // The page closes in every case, after any launch above.
        finish()}
    }
}
