/*
 * Shows other apps as cards, each with a name, an icon read from the app's assets, and a link that
 * opens on tap. appNames sets the row count, the title and the icon file name. appLinks gives the
 * URI for the view intent at the same index, so it needs at least as many entries as appNames.
 */
package soltelin.eczmath.adapters

import soltelin.eczmath.R
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException

class MoreAppsAdapter(
    private var context: Context,
    private var appNames: List<String>,
    private var appLinks: List<String>
) : RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "Main Section Adapter"
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val mainCard: CardView = v.findViewById(R.id.main_card)
        val title: TextView = v.findViewById(R.id.main_title)
        val image: ImageView = v.findViewById(R.id.main_image)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.more_apps_item, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = appNames[position]
        // The icon path uses the lowercased name, so "Solver" loads "moreapps/solver.png". A
        // missing file yields a null bitmap, and the row binds without an icon.
        viewHolder.image.setImageBitmap(getBitmapFromAssets("moreapps/" + appNames[position].toLowerCase() + ".png"))
        viewHolder.mainCard.setOnClickListener {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appLinks[position])
                )
            )
        }

    }

    private fun getBitmapFromAssets(fileName: String): Bitmap? {
        val assetManager = context.assets
        return try {
            // use closes the asset stream after decoding, even if decoding throws.
            assetManager.open(fileName).use { istr -> BitmapFactory.decodeStream(istr) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun getItemCount() = appNames.size

}
