package com.telravia.vesti.component.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.telravia.vesti.rest.models.api.Image

/**
 * The product's photos in its page; a tap opens them in full screen, and readyCallback runs once the
 * first page is in place (at once when there is no photo).
 */
class SlideImagesAdapter(
        private val activity: Activity,
        private val images: List<Image>,
        private val listener: CustomItemClickListener,
        private var readyCallback: (() -> Unit)?
) : PagerAdapter() {

    init {
        if (images.isEmpty()) ready()
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.adjustViewBounds = true
        // A portrait page as wide as the screen: the strip takes its height from it before the photo arrives
        imageView.minimumHeight = activity.resources.displayMetrics.widthPixels * 4 / 3
        imageView.setOnClickListener { listener.onItemClick(it, position) }
        Glide.with(activity).load(images[position].url + images[position].filename).into(imageView)
        container.addView(imageView)
        if (position == 0) ready()
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    private fun ready() {
        readyCallback?.invoke()
        readyCallback = null
    }
}
