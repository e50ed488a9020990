/*
 * Builds a black horizontal RecyclerView that pages one image at a time. It loads each file path
 * with Glide into a full-width image and scrolls to the requested index. newIntent packs the paths
 * and index that onCreate reads.
 */
package ui.photoview.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Shows local images full screen, one a page, swiped sideways; opens on the image at the given
 * index. Images load through Glide.
 */
class GalleryAnimationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty gallery.
        val paths = intent.getStringArrayExtra(EXTRA_PATHS) ?: emptyArray()
        val pager = RecyclerView(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Snapping stops each swipe on exactly one page.
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                // Each page takes the parent's width, so one image fills the row.
                image.layoutParams = RecyclerView.LayoutParams(parent.width, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Glide is bound to this activity, so its loads follow the activity's lifecycle.
                Glide.with(this@GalleryAnimationActivity).load(File(paths[position])).into(holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = paths.size
        }
        setContentView(pager)
        // The index is clamped: 3 paths with index 9 open the last image, and no paths give 0.
        pager.scrollToPosition(intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, maxOf(paths.size - 1, 0)))
    }

    companion object {
        private const val EXTRA_PATHS = "paths"
        private const val EXTRA_INDEX = "index"

        @JvmStatic
        fun newIntent(context: Context, paths: Array<String>, index: Int): Intent =
            Intent(context, GalleryAnimationActivity::class.java)
                .putExtra(EXTRA_PATHS, paths)
                .putExtra(EXTRA_INDEX, index)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
