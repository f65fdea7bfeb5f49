/*
 * Fades in the tooltip layout and positions it once its size is known. The grid supplies an anchor
 * point. A one-shot pre-draw listener, removed on its first call, uses the measured width and
 * height to center the layout horizontally on that point and place it just above it.
 */
package com.telravia.vesti.search

import android.view.View
import android.view.ViewTreeObserver
import com.telravia.vesti.R
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.util.showFaded

/**
 * Shows the tooltip layout and, once it is laid out, centers it
 * horizontally above the grid's tooltip position
 * */
internal class ProductFragmentShowToolTipInlinedApplyLambda1 (
    private val fragment: ProductFragment,
    private val layoutView: View?
) : Runnable {

    override fun run() {
        val toolTipPosition = fragment.view!!.findViewById<CoverGrid>(R.id.grid_product)?.getToolTipPosition()
        // Without an anchor point nothing is shown or moved.
        if (toolTipPosition != null) {
            layoutView?.showFaded(status = true)
            layoutView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    layoutView.viewTreeObserver?.removeOnPreDrawListener(this)
                    val location = IntArray(2)

                    (layoutView.parent as? View)?.getLocationOnScreen(location)

                    // Example: anchor x 300 and width 100 give x 250.
                    layoutView.x = toolTipPosition.x.toFloat() - layoutView.width / 2
                    layoutView.y = toolTipPosition.y.toFloat() - layoutView.height - location[1]
                    return true
                }
            })
        }
    }
}
