/*
 * Supplies the slides of a banner carousel, one per HomeBanner, each a full-size, center-cropped
 * ImageView with rounded corners and its image loaded by Glide. onCreateHolder builds the view in
 * code and records the parent's context. onBindView then fills the view and attaches a click
 * listener built from this adapter and the slide's data.
 */
package com.brarotix.tuzibook.ui.main.mail.pick

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.home.click.FunctionClickListener
import app.home.click.BannerClickHandler
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.data.model.HomeBanner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class BannerImageAdapter(imageUrls: MutableList<HomeBanner>) : BannerAdapter<HomeBanner, BannerImageAdapter.ImageHolder>(imageUrls) {

    /**
     * Set only inside onCreateHolder, so reading it before the first holder is created throws.
     */
    lateinit var context: Context

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        context = parent.context

        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        BannerUtils.setBannerRound(imageView, 20f)
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: HomeBanner?, position: Int, size: Int) {
        // With null data the URL is null, and Glide keeps the placeholder because no error or
        // fallback drawable is set.
        Glide.with(holder.itemView)
            .load(data?.imgUrl)
            .placeholder(R.drawable.shape_placeholder)
            .into(holder.imageView)

        holder.imageView.setOnClickListener(FunctionClickListener(BannerClickHandler(this, data)))
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder only ever creates a bare ImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
