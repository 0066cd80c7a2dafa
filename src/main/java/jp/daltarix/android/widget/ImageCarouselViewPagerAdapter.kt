/*
 * Supplies pages for a RecyclerView-backed pager, one page per drawable resource id in the list,
 * inflating item_image_carousel and setting its image from the id at the bound position.
 */
package jp.daltarix.android.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.daltarix.android.R

class ImageCarouselViewPagerAdapter(
    private val context: Context?,
    private val images: List<Int>
) : RecyclerView.Adapter<ImageCarouselViewPagerAdapter.ImageCarouselViewPagerHolder>() {

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ImageCarouselViewPagerHolder, position: Int) {
        holder.imageView.run {
            setImageResource(images[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCarouselViewPagerHolder =
        ImageCarouselViewPagerHolder(LayoutInflater.from(context).inflate(R.layout.item_image_carousel, parent, false))

    class ImageCarouselViewPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The image view is looked up once per holder, so binding does not search the view tree
        // again.
        var imageView: ImageView = itemView.findViewById(R.id.carousel_image_view)
    }
}
