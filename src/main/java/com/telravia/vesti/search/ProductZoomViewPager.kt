/*
 * Full-screen image gallery fragment. It reads the image list and starting index from its
 * arguments and inflates the pager layout. Once the view exists, it wires the close button, the
 * pager adapter and a circle indicator. onCreateView runs before setupComponents, which reads the
 * list and position stored there, and the activity is cast to BaseActivity only after the view is
 * created. onDestroyView detaches the indicator and the adapter before the view is torn down.
 */
package com.telravia.vesti.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.telravia.vesti.R
import com.telravia.vesti.component.HackyViewPager
import com.telravia.vesti.component.adapters.SlideFullScreenImagesAdapter
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.api.Image
import me.relex.circleindicator.CircleIndicator

class ProductZoomViewPager : Fragment() {
    private lateinit var myActivity: BaseActivity
    private lateinit var productImage: ArrayList<Image>
    private var currentPosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        productImage = arguments!!.getSerializable("product_images") as ArrayList<Image>
        currentPosition = arguments!!.getInt("current_position")
        return inflater.inflate(R.layout.fullscreen_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        setupComponents()
    }

    private fun setupComponents() {
        view!!.findViewById<ImageButton>(R.id.closeButton)
                .setOnClickListener(myActivity.homeBackListener)

        view!!.findViewById<HackyViewPager>(R.id.productImageViewPager).adapter =
                SlideFullScreenImagesAdapter(activity!!, productImage)
        view!!.findViewById<CircleIndicator>(R.id.circleIndicator)
            .setViewPager(view!!.findViewById(R.id.productImageViewPager))
        // A single image has nothing to page to, so the dots are hidden; any other count leaves
        // the indicator's visibility unchanged.
        if (productImage.size == 1)
            view!!.findViewById<CircleIndicator>(R.id.circleIndicator).visibility = View.GONE
        // Set after the adapter is attached, because before that the pager has no items to select.
        view!!.findViewById<HackyViewPager>(R.id.productImageViewPager).currentItem =
                currentPosition

    }

    override fun onDestroyView() {
        view!!.findViewById<CircleIndicator>(R.id.circleIndicator)
            .setViewPager(null)
        view!!.findViewById<HackyViewPager>(R.id.productImageViewPager).adapter = null
        super.onDestroyView()
    }
}
