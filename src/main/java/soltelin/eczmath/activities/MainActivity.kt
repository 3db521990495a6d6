/*
 * Hosts the app's main screen. onCreate applies the saved theme before inflating the layout,
 * builds the toolbar, and binds four fragments to a ViewPager whose pages appear as tabs.
 * UserPrefs holds the state these methods share. The stored theme string picks the style here and
 * in showRestartDialog. The welcome flag decides whether launch opens the welcome dialog or the
 * rating dialog. Choosing a theme from the options menu saves it and offers a restart, because the
 * theme is applied only during onCreate.
 */
package soltelin.eczmath.activities

import soltelin.eczmath.R
import soltelin.eczmath.adapters.SectionsPagerAdapter
import soltelin.eczmath.fragments.AboutFragment
import soltelin.eczmath.fragments.NotesFragment
import soltelin.eczmath.fragments.QuestionsFragment
import soltelin.eczmath.fragments.SolversFragment
import soltelin.eczmath.prefs.UserPrefs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before setupTheme, which reads it.
        userPrefs = UserPrefs(this)

        // setTheme only affects views inflated after it, so it has to run before setContentView or
        // the layout would not pick up the saved theme.
        setupTheme()

        setContentView(R.layout.activity_main)

        setupToolbar()

        // List order is tab order, so index 0 is the notes page that onBackPressed returns to.
        val fragments = ArrayList<Fragment>()
        fragments.add(NotesFragment())
        fragments.add(QuestionsFragment())
        fragments.add(SolversFragment())
        fragments.add(AboutFragment())

        val mSectionsPagerAdapter = SectionsPagerAdapter(this, fragments, supportFragmentManager)

        //container
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = mSectionsPagerAdapter
        //tab
        val tabLayout: TabLayout = findViewById(R.id.tabs)
        // Tabs are built from the adapter attached to the pager just above, so the adapter must be
        // set first.
        tabLayout.setupWithViewPager(viewPager)

        userPrefs.saveLaunchCount()

        // While the welcome flag is unset, only the welcome dialog shows. Once the checkbox is
        // accepted the flag is saved, and later launches take the rating branch instead.
        if(!userPrefs.isWelcomeDialogShown())showWelcomeDialog()
        else{
            RatingDialog.Builder(this)
                    .session(5)
                    .ratingBarColor(R.color.colorAccent)
                    .playstoreUrl(getString(R.string.app_link))
                    .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                        // Feedback typed into the rating form is only written to the log, tagged
                        // with the app name.
                        override fun onFormSubmitted(feedback: String) {
                            Log.i(getString(R.string.app_name), "Feedback:$feedback")
                        }
                    }).build().show()
        }



    }

    private fun setupTheme() {
        if(userPrefs.getCurrTheme().equals(getString(R.string.theme_light)))
            setTheme(R.style.AppTheme)
        else setTheme(R.style.DarkTheme)
    }

    // The Light/Dark dialog reached from the options menu. Here the Cancel button means Light
    // rather than dismiss, while tapping outside closes it without saving, since it is cancelable.
    private fun setAppTheme() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.two_button_dialog)
        dialog.setCancelable(true)
        val dialogTitle = dialog.findViewById<TextView>(R.id.tv_2btn_dlg_1)
        val dialogInfo = dialog.findViewById<TextView>(R.id.tv_2btn_dlg_2)
        val btnOk = dialog.findViewById<Button>(R.id.btn_2btndlg_ok)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_2btndlg_cancel)
        dialogTitle.text = "Set theme"
        dialogInfo.text = "Select theme to use"
        btnOk.text = "Dark"
        btnCancel.text = "Light"
        btnOk.setOnClickListener {
            UserPrefs(this).saveCurrTheme(getString(R.string.theme_dark))
            dialog.dismiss()
            showRestartDialog()
        }
        btnCancel.setOnClickListener {
            UserPrefs(this).saveCurrTheme(getString(R.string.theme_light))
            dialog.dismiss()
            showRestartDialog()
        }
        dialog.show()
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.app_name)
        toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        // Only the custom-view flag is set, so the toolbar_title TextView filled above shows in
        // place of the default title.
        supportActionBar!!.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM)
    }

    private fun showRestartDialog() {
        // Picks the dialog style from the stored theme. theme_light gives the default builder, and
        // any other value gives DarkDialogTheme.
        val builder = if (userPrefs.getCurrTheme().equals(getString(R.string.theme_light)))
            AlertDialog.Builder(this)
        else
            AlertDialog.Builder(this, R.style.DarkDialogTheme)
        builder.setMessage("You need to close and re-open the app to apply the selected theme.")
        builder.setTitle("Restart to Apply Theme")
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setCancelable(true)
        // Starts a new MainActivity, and finishAffinity closes the task's existing activities, so
        // onCreate runs again and setupTheme applies the chosen theme.
        builder.setPositiveButton("Restart", DialogInterface.OnClickListener { di, i ->
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { di, i -> })
        builder.show()
    }

    private fun showWelcomeDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.check_box_dialog)
        // Not cancelable: the accept button with the checkbox ticked is the only way out, and it
        // saves the shown flag. An unticked tap just shows a centred toast.
        dialog.setCancelable(false)
        val acceptBtn = dialog.findViewById<Button>(R.id.intro_accept)
        val checkBox = dialog.findViewById<CheckBox>(R.id.checkbox)
        val title = dialog.findViewById<TextView>(R.id.intro_tile)
        val info = dialog.findViewById<TextView>(R.id.intro_info)
        title!!.text = getString(R.string.intro_title)
        info!!.text = getString(R.string.intro_info)
        acceptBtn!!.setOnClickListener {
            if (checkBox!!.isChecked) {
                userPrefs.saveWelcomeDialogShown()
                dialog.dismiss()
            } else showToast("please read the notice")
        }
        dialog.show()
    }

    private fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the theme item is handled, and every item is still passed on to super.
        if (id == R.id.action_theme) setAppTheme()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back first returns to the first tab. For example, from tab 2 one press goes to tab 0 and
        // a second press finishes the activity.
        if(view_pager.currentItem!=0)view_pager.currentItem = 0
        else finish()
    }
}
