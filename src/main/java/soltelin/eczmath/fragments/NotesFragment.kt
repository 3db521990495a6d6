/*
 * Builds the notes tab. It inflates a shared list layout, starts the ads library and loads a
 * banner, then fills a vertical list from the topics string array through NotesAdapter, whose taps
 * pick the screen for each title. In the dark theme the list gets a dark background.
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

class NotesFragment : Fragment() {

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
        val list = resources.getStringArray(R.array.topics).asList()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview_main)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = NotesAdapter(recyclerView.context, list)
        // Only an exact dark theme name changes the background; any other value keeps the layout's
        // default. The double-bang throws if the fragment had no context when userPrefs was built.
        if (userPrefs!!.getCurrTheme().equals(getString(R.string.theme_dark), false)) {
            recyclerView.setBackgroundColor(context!!.resources.getColor(R.color.black_a0))
        }
        return view
    }

    companion object {

    }
}
