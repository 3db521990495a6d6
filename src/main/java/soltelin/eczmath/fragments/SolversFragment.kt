/*
 * Builds the solvers list screen: it inflates the recycler layout, starts the Mobile Ads SDK and
 * loads a banner, then fills a vertical list from the solvers string array through NotesAdapter.
 * UserPrefs supplies the stored theme name, and the dark theme gets a dark list background.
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

class SolversFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_recylcerview, container, false)
        var userPrefs : UserPrefs? = context?.let { UserPrefs(it) }
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, getString(R.string.admob_id))

        val array : List<String> = resources
                .getStringArray(R.array.solvers).asList()
        val adView : AdView = view.findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        // The banner request is built with no extras, so it carries no targeting.
        adView.loadAd(adRequest)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview_main)
        // LinearLayoutManager with only a context lays items out vertically.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = NotesAdapter(recyclerView.context, array)
        // getCurrTheme falls back to the light theme string when no theme was saved, so the
        // default background stays.
        if (userPrefs!!.getCurrTheme().equals(getString(R.string.theme_dark))) {
            recyclerView.setBackgroundColor(context!!.resources.getColor(R.color.black_a0))
        }
        return view
    }

    companion object {

    }
}
