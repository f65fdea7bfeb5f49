/*
 * Sizes a ViewPager's height to the tallest of its attached child pages instead of the height it
 * is offered.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    private int height = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Measures each child at full width with an unspecified height, so it reports its
            // natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }


        // Forces that maximum as an exact height; with no children the pager measures zero tall.
        int pageHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, pageHeightMeasureSpec);

    }
}
