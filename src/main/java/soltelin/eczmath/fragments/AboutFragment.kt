/*
 * Builds the about tab with a version label, a button that shows the about and licenses text in a
 * dialog, and a button that opens the more-apps screen. The saved theme preference is read twice.
 * The first read wraps the inflater in the light or dark app theme, and the second picks the
 * dialog style.
 */
package soltelin.eczmath.fragments

import soltelin.eczmath.R
import soltelin.eczmath.activities.MoreAppsActivity
import soltelin.eczmath.prefs.UserPrefs
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

class AboutFragment : Fragment() {

    private lateinit var contextWrapper: ContextThemeWrapper
    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {



        // Inflate the layout for this fragment
        userPrefs = context?.let { UserPrefs(it) }!!
        setupTheme()
        // Cloning the inflater with the themed wrapper makes the inflated layout take the chosen
        // theme instead of the activity's. contextWrapper must already be set by setupTheme.
        val themedInflater = inflater.cloneInContext(contextWrapper)
        val view = themedInflater.inflate(R.layout.fragment_about, container, false)
        val appVerText= view.findViewById<AppCompatTextView>(R.id.tv_app_ver)
        val button = view.findViewById<Button>(R.id.abtBtn)
        val moreButton = view.findViewById<Button>(R.id.moreBtn)
        appVerText.text= "version 15 build 5.2.a"
        button.setOnClickListener {
            showLicensesDialog(getString(R.string.about_text) + "\n\n" + getString(R.string.licenses_text))
        }
        moreButton.setOnClickListener {
            val intent = Intent(context, MoreAppsActivity::class.java)
            startActivity(intent)
        }
        return view
    }

    private fun setupTheme() {
        // The compare is case-sensitive, so any saved value other than the light theme name,
        // including an empty or unknown one, gets the dark theme.
        if (userPrefs.getCurrTheme().equals(getString(R.string.theme_light), false)) {
            contextWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        } else {
            contextWrapper = ContextThemeWrapper(activity, R.style.DarkTheme)
        }
    }

    private fun showLicensesDialog(infostring: String) {

        val builder: AlertDialog.Builder = if (userPrefs.getCurrTheme().equals(
                getString(
                    R.string.theme_light
                ), false
            )
        ) {
            AlertDialog.Builder(context!!)
        } else {
            AlertDialog.Builder(context!!, R.style.DarkDialogTheme)
        }

        builder.setMessage(infostring)
        builder.setTitle("INFO")
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setCancelable(true)
        builder.setPositiveButton("OK, GOT IT") { _, _ ->
        }
        builder.show()
    }

    companion object {

    }
}
