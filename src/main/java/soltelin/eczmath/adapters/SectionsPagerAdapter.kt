/*
 * Feeds a tab pager four fragments, pairing each position's fragment with the title resource at
 * the same index of TAB_TITLES.
 */
package soltelin.eczmath.adapters

import soltelin.eczmath.R
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

val TAB_TITLES = arrayOf(
    R.string.notes_tab,
    R.string.questions_tab,
    R.string.matrices_tab,
    R.string.about_tab
)

class SectionsPagerAdapter(
    private val context: Context,
    private var fragments: List<androidx.fragment.app.Fragment>,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm) {


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {

        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // The count is fixed at four to match TAB_TITLES, so fragments must hold at least four
        // entries.
        return 4
    }
}
