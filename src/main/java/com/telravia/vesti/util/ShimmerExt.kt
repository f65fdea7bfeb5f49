/*
 * Toggles a shimmer layout's visibility and its animation together from one Boolean flag.
 */
package com.telravia.vesti.util

import io.supercharge.shimmerlayout.ShimmerLayout

fun ShimmerLayout.start(value: Boolean) {
    this.show(value)
    if (value) {
        this.startShimmerAnimation()
    } else {
        this.stopShimmerAnimation()
    }
}
