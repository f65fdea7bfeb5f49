package com.telravia.vesti.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small count badge over the cart icon; its look comes from the layout.
 */
public class BulletTextView extends AppCompatTextView {

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
