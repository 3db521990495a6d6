/*
 * Lists topic titles as tappable rows and sends each tap to a screen chosen from the title. Two
 * exact titles open their own solver or graphing activities. Any other title opens a web view
 * activity with the title passed as an extra, so the web screen decides what to load from the text
 * alone. The same adapter serves different title arrays.
 */
package soltelin.eczmath.adapters

import soltelin.eczmath.R
import soltelin.eczmath.activities.WebViewActivity
import soltelin.eczmath.equations.LinearGraphActivity
import soltelin.eczmath.matrixsolver.MatricesActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class NotesAdapter(
    private var context: Context,
    private var topics: List<String>
) : RecyclerView.Adapter<NotesAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "Notes Adapter"
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val llNotes: LinearLayout = v.findViewById(R.id.ll_notes)
        val title: TextView = v.findViewById(R.id.notes_title)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.text_item, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = topics[position]
        viewHolder.llNotes.setOnClickListener {

            // Matching is exact and case-sensitive, so a title like "Matrices Solver" falls
            // through to the web view branch.
            if (topics[position] == "matrices solver") {
                val intent = Intent(context, MatricesActivity::class.java)
                context.startActivity(intent)
            } else if (topics[position] == "linear graphing") {
                val intent = Intent(context, LinearGraphActivity::class.java)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, WebViewActivity::class.java)
                // The extra key is the text of the unit string resource, so a reader needs that
                // same text as its key.
                intent.putExtra(context.getString(R.string.unit), topics[position])
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount() = topics.size

}
