/*
 * Pages through image addresses in a full-screen ViewPager2, one ImageView for each page, loading
 * each picture as its page is bound.
 */
package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import imageloader.ImageLoadHelper.loadImage

/** The pictures at [images] full screen, swiped one by one, opening on the one at [position]. */
class ImageGalleryDialog(
    context: Context,
    themeResId: Int,
    private val images: List<String>,
    private val position: Int
) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    // Each page fills the pager, so one picture takes the whole screen.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            ) {}

            // The index runs from 0 to images.size - 1, which getItemCount bounds.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
                (holder.itemView as ImageView).loadImage(images[index])
            }

            override fun getItemCount() = images.size
        }
        // The adapter is set first so the page exists. Passing false jumps there without a scroll
        // animation, and ViewPager2 clamps a position out of range.
        pager.setCurrentItem(position, false)
        setContentView(pager)
    }
}
