package soltelin.eczmath.prefs

import soltelin.eczmath.R
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics

class UserPrefs(private val context: Context) {
    private val PREFS_NAME : String = "user_prefs"
    private val sharedPref : SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Clears SharedPreferences
     */
    fun clearSharedPreference(){
        val editor = sharedPref.edit()
        // Removes every key, so counts fall back to 0, the welcome flag to "no" and the theme to
        // light.
        editor.clear()
        editor.commit()
    }

    /**
     * Save the launch count
     */
    fun saveLaunchCount(){
        val editor = sharedPref.edit()
        // Read then incremented, so the first launch stores 1. The commit writes before the
        // property is reported, so the read below sees the new count.
        editor.putInt("launch_count", getLaunchCount() + 1)
        editor.commit()
        // Report the updated launch count as a user property
        firebaseAnalytics.setUserProperty("LAUNCH_COUNT", getLaunchCount().toString())
    }

    /**
     * Retrieve the launch count
     */
    fun getLaunchCount(): Int {
        return sharedPref.getInt("launch_count", 0)
    }

    /**
     * Get the welcome dialog value
     */
    fun isWelcomeDialogShown() : Boolean {
        // Only the exact value "yes" counts as shown; the default "no" or any other string does
        // not.
        return getWelcomeDialogShown() == "yes"
    }

    /**
     * Save the welcome dialog value
     */
    fun saveWelcomeDialogShown(){
        val editor = sharedPref.edit()
        editor.putString("welcome_dialog_shown", "yes")
        editor.commit()
    }

    /**
     * Retrieve the  welcome dialog value
     */
    fun getWelcomeDialogShown() : String {
        // The default is non-null and only "yes" is ever stored here.
        return sharedPref.getString("welcome_dialog_shown", "no")!!
    }

    /**
     * Save reader count value
     */
    fun saveReaderCount(){
        val editor = sharedPref.edit()
        editor.putInt("reader_count", getReaderCount() + 1)
        editor.commit()
    }

    /**
     * Retrieve the reader count value
     */
    fun getReaderCount() : Int {
        return sharedPref.getInt("reader_count", 0)
    }

    /**
     * Save the current flashcard
     */
    fun saveCurrentCard(num: Int){
        val editor = sharedPref.edit()
        // apply() updates the in-memory value at once and writes to disk in the background.
        editor.putInt("curr_flashcard", num).apply()
    }

    /***
     * Get the current flashcard
     */
    fun getCurrentCard() : Int{
       return sharedPref.getInt("curr_flashcard", 0)
    }

    fun saveCurrTheme(theme: String){
        val editor = sharedPref.edit()
        editor.putString("theme", theme).apply()
    }

    fun getCurrTheme() : String?{
        // Falls back to the light theme string when no theme has been saved.
        return sharedPref.getString("theme", context.getString(R.string.theme_light))
    }

}
