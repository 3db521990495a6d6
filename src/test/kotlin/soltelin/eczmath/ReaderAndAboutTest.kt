/*
 * Checks that rows in the notes and questions lists open the reader on the right bundled HTML
 * page, and that leaving the reader starts the more-apps screen or tries an interstitial at set
 * counts. It also checks that back walks the web history first, and that the about tab and the
 * more-apps list show their content and start the expected screens. Started activities are caught
 * as intents and built from them by hand.
 */
package soltelin.eczmath

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import soltelin.eczmath.activities.MainActivity
import soltelin.eczmath.activities.MoreAppsActivity
import soltelin.eczmath.activities.WebViewActivity
import soltelin.eczmath.fragments.AboutFragment
import soltelin.eczmath.fragments.NotesFragment
import soltelin.eczmath.fragments.QuestionsFragment
import soltelin.eczmath.prefs.UserPrefs

/** Taps row [row] of [list] and returns the intent that the tap started. */
fun MainActivity.tapRow(list: RecyclerView, row: Int): Intent {
    // The !! fails when the row was never laid out, so the row must fit in the list's layout.
    list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    // nextStartedActivity removes the intent it returns, so each call sees the next started one.
    return shadowOf(this).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class ReaderAndAboutTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openReader(intent: Intent) = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    private fun rowsOpenTheirPages(array: Int, tab: (MainActivity) -> RecyclerView) {
        val main = launchMain()
        val entries = app.resources.getStringArray(array)
        entries.forEachIndexed { row, entry ->
            val intent = main.tapRow(tab(main), row)
            // Row i must carry entry i of the string array under the key named by R.string.unit.
            assertEquals(entry, intent.getStringExtra(app.getString(R.string.unit)))
            val webView = openReader(intent).findViewById<WebView>(R.id.webView)
            assertEquals("file:///android_asset/html/$entry.htm", shadowOf(webView).lastLoadedUrl)
            // Opening the asset throws when the page is missing, so every entry must have a
            // matching file; close releases the stream.
            app.assets.open("html/$entry.htm").close()
        }
    }

    @Test
    fun notesRowsOpenTheirPages() = rowsOpenTheirPages(R.array.topics) { it.tab<NotesFragment>(0).list() }

    @Test
    fun questionsRowsOpenTheirPages() = rowsOpenTheirPages(R.array.questions) { it.tab<QuestionsFragment>(1).list() }

    @Test
    fun leavingTheReaderFollowsItsCount() {
        val intent = launchMain().let { it.tapRow(it.tab<NotesFragment>(0).list(), 0) }
        // One intent opens a fresh reader seven times, and each open adds one to the reader count,
        // so the count matches the loop variable.
        for (count in 1..7) {
            val reader = openReader(intent)
            assertEquals(count, UserPrefs(app).getReaderCount())
            // Clearing first means only logs from this back press are checked.
            ShadowLog.clear()
            reader.onBackPressed()
            assertTrue(reader.isFinishing)
            val started = shadowOf(reader).nextStartedActivity
            // Only the fifth exit may start the more-apps screen, and only the seventh may log
            // that the interstitial wasn't ready.
            assertEquals(count == 5, started?.component?.className == MoreAppsActivity::class.java.name)
            assertEquals(count == 7, ShadowLog.getLogsForTag(WebViewActivity::class.java.name).any {
                it.msg == "The interstitial wasn't loaded yet." })
        }
    }

    @Test
    fun backInTheReaderWalksThePageHistoryFirst() {
        val reader = openReader(launchMain().let { it.tapRow(it.tab<NotesFragment>(0).list(), 0) })
        val webView = reader.findViewById<WebView>(R.id.webView)
        // With history available, back calls goBack once and the reader stays open.
        shadowOf(webView).setCanGoBack(true)
        reader.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(reader.isFinishing)
    }

    @Test
    fun aboutTabShowsVersionInfoAndMoreApps() {
        val main = launchMain()
        val about = main.tab<AboutFragment>(3)
        assertEquals("version 15 build 5.2.a", about.findViewById<TextView>(R.id.tv_app_ver).text)

        about.findViewById<Button>(R.id.abtBtn).performClick()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is the about text and the licences text joined by a blank line.
        assertEquals(app.getString(R.string.about_text) + "\n\n" + app.getString(R.string.licenses_text),
            info.findViewById<TextView>(android.R.id.message)!!.text.toString())

        about.findViewById<Button>(R.id.moreBtn).performClick()
        assertEquals(MoreAppsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun moreAppsListsAppsAndOpensTheirLinks() {
        val main = launchMain()
        main.tab<AboutFragment>(3).findViewById<Button>(R.id.moreBtn).performClick()
        val more = Robolectric.buildActivity(MoreAppsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = more.window.decorView.list()
        val names = app.resources.getStringArray(R.array.app_names)
        val links = app.resources.getStringArray(R.array.app_links)
        // Names and links are read in parallel by row, so each link must sit at the same index as
        // its name.
        assertEquals(names.size, list.adapter!!.itemCount)
        names.indices.forEach { row ->
            val card = list.findViewHolderForAdapterPosition(row)!!.itemView
            assertEquals(names[row], card.findViewById<TextView>(R.id.main_title).text)
            assertNotNull(card.findViewById<ImageView>(R.id.main_image).drawable)
            card.performClick()
            val view = shadowOf(more).nextStartedActivity
            // Each tap opens its link with ACTION_VIEW and the parsed URI.
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(Uri.parse(links[row]), view.data)
        }
        shadowOf(more).clickMenuItem(android.R.id.home)
        assertTrue(more.isFinishing)
    }
}
