/*
 * Runs the main activity in a simulated device to check the title and tabs, launch counting, the
 * welcome notice, the rating prompt, theme switching with its restart, and back navigation. The
 * top-level helpers, which the other test classes share, launch the activity, drain the main
 * looper, switch pager tabs and lay out a list so its rows can be tapped. Each test gets a fresh
 * application, so saved preferences and counts start empty.
 */
package soltelin.eczmath

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import soltelin.eczmath.activities.MainActivity
import soltelin.eczmath.fragments.NotesFragment
import soltelin.eczmath.prefs.UserPrefs

fun launchMain(noticeAccepted: Boolean = true): MainActivity {
    // Marking the notice as shown beforehand keeps the welcome dialog from opening; pass false to
    // test the notice itself.
    if (noticeAccepted) UserPrefs(RuntimeEnvironment.getApplication()).saveWelcomeDialogShown()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Runs everything queued on the main looper, so pending work such as the pager's fragment changes
 * is done before the next check.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Shows the tab at [position] and returns the view of its fragment of type [T]. */
inline fun <reified T> MainActivity.tab(position: Int): View {
    findViewById<ViewPager>(R.id.view_pager).currentItem = position
    idle()
    // Takes the first fragment of type T, whatever its position; view!! fails if that fragment has
    // no view yet.
    return supportFragmentManager.fragments.first { it is T }.view!!
}

/** The list below this view, laid out so that its rows exist. */
fun View.list(): RecyclerView = findViewById<RecyclerView>(R.id.recyclerview_main).apply {
    // Zero specs mean UNSPECIFIED. The fixed 1000 by 1000 layout then binds only the rows that
    // fit, and findViewHolderForAdapterPosition is null for the rest.
    measure(0, 0)
    layout(0, 0, 1000, 1000)
}

/**
 * A theme that lacks the attribute counts as dark through the false default.
 */
fun isLight(context: android.content.Context) =
    context.theme.obtainStyledAttributes(intArrayOf(R.attr.isLightTheme)).getBoolean(0, false)

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launchShowsTitleTabsAndCountsLaunches() {
        val activity = launchMain()
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.toolbar_title).text)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Notes", "Questions", "Solvers", "About"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Each creation of the activity adds one: 1 after the first launch, 2 after the second.
        assertEquals(1, UserPrefs(app).getLaunchCount())
        launchMain()
        assertEquals(2, UserPrefs(app).getLaunchCount())
    }

    @Test
    fun welcomeNoticeNeedsTheTickedBox() {
        launchMain(noticeAccepted = false)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.intro_title), notice.findViewById<TextView>(R.id.intro_tile).text)
        notice.findViewById<Button>(R.id.intro_accept).performClick()
        // Accepting with the box unticked only shows a toast; the dialog stays open and nothing is
        // saved.
        assertEquals("please read the notice", ShadowToast.getTextOfLatestToast())
        assertTrue(notice.isShowing)
        assertFalse(UserPrefs(app).isWelcomeDialogShown())

        notice.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        notice.findViewById<Button>(R.id.intro_accept).performClick()
        assertFalse(notice.isShowing)
        assertTrue(UserPrefs(app).isWelcomeDialogShown())
    }

    @Test
    fun ratingPromptShowsOnTheFifthLaunchAfterTheNotice() {
        // Launches one to four must not show the rating dialog and the fifth must; the is check is
        // also false when no dialog was shown at all.
        repeat(4) {
            launchMain()
            assertFalse(ShadowDialog.getLatestDialog() is RatingDialog)
        }
        launchMain()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is RatingDialog && prompt.isShowing)
    }

    // Switches the theme from the menu, confirms the restart and checks that the relaunched
    // activity, down to the notes list background, uses the chosen theme.
    private fun chooseTheme(button: Int, dark: Boolean) {
        val activity = launchMain()
        shadowOf(activity).clickMenuItem(R.id.action_theme)
        ShadowDialog.getLatestDialog().findViewById<Button>(button).performClick()
        assertEquals(app.getString(if (dark) R.string.theme_dark else R.string.theme_light), UserPrefs(app).getCurrTheme())

        val restart = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing Dark from the light theme gets the dark dialog style.
        if (dark) assertFalse(isLight(restart.context))
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // The started intent is built into a new activity by hand, because nothing in the test
        // launches it.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(!dark, isLight(restarted))
        val background = restarted.tab<NotesFragment>(0).list().background
        if (dark) assertEquals(ContextCompat.getColor(app, R.color.black_a0), (background as ColorDrawable).color)
        else assertFalse(background is ColorDrawable)
    }

    @Test
    fun darkThemeIsSavedAndAppliedAfterRestart() = chooseTheme(R.id.btn_2btndlg_ok, dark = true)

    @Test
    fun lightThemeIsSavedAndAppliedAfterRestart() {
        // Starting from dark makes choosing light a real change.
        UserPrefs(app).saveCurrTheme(app.getString(R.string.theme_dark))
        chooseTheme(R.id.btn_2btndlg_cancel, dark = false)
    }

    @Test
    fun backGoesToTheFirstTabThenFinishes() {
        val activity = launchMain()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = 2
        activity.onBackPressed()
        // Back from another tab only returns to tab 0; a second press, made from tab 0, finishes.
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
