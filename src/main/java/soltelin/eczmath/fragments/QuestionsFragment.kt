/*
 * Fills the questions tab from the questions string array. Like the notes tab, it uses the shared
 * list layout, starts the ads library, loads a banner and shows the titles through NotesAdapter,
 * with a dark background when the dark theme is saved.
 */
package soltelin.eczmath.fragments

import soltelin.eczmath.R
import soltelin.eczmath.adapters.NotesAdapter
import soltelin.eczmath.prefs.UserPrefs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class QuestionsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_recylcerview, container, false)

        MobileAds.initialize(context, getString(R.string.admob_id))
        val adView = view.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val userPrefs = context?.let { UserPrefs(it) }
        val list = resources.getStringArray(R.array.questions).asList()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview_main)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Reusing NotesAdapter means question titles follow its routing. Unless a title exactly
        // matches one of its two special names, a tap opens the web view with that title as the
        // extra.
        recyclerView.adapter = NotesAdapter(recyclerView.context, list)
        // The background turns dark only for an exact, case-sensitive match of the dark theme
        // name. The double-bang throws if the context was missing.
        if (userPrefs!!.getCurrTheme().equals(getString(R.string.theme_dark), false)) {
            recyclerView.setBackgroundColor(context!!.resources.getColor(R.color.black_a0))
        }
        return view
    }

    companion object {

    }
}
