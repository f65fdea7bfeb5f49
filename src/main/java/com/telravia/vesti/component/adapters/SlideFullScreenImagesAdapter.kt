/*
 * Pages a fixed list of Image objects in a ViewPager, building one ImageView per page when the
 * pager asks for it and removing it when the pager releases it; the view itself is the page key,
 * compared by identity.
 */
package com.telravia.vesti.component.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.telravia.vesti.rest.models.api.Image

/**
 * The product's photos in full screen, each whole on its page.
 */
class SlideFullScreenImagesAdapter(private val activity: Activity, private val images: List<Image>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The address is url and filename joined with nothing between them.
        Glide.with(activity).load(images[position].url + images[position].filename).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
