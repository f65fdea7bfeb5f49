/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not
 * served): android:text in a binding layout.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Leaves the view alone when the text is the same (null counts as empty), so a rebind keeps the cursor. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text == null ? "" : text, view.getText())) {
            view.setText(text);
        }
    }
}
